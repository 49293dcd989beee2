// Stand-in for the framework class ln.base_data.connection.ExcelConnectionConfig: only the members this project calls.
package ln.base_data.connection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.text.Text;

/** The Excel file to read, as a value. Converts from (and decodes) its file name; shows that name. */
public final class ExcelConnectionConfig extends ConnectionConfigData {
	public static final ExcelConnectionConfig NIL = new ExcelConnectionConfig(Text.NIL);
	public static final DataType<ExcelConnectionConfig> TYPE = new DataType<>("ExcelConnectionConfig", ParameterCategory.OTHER,
			ExcelConnectionConfig.class, () -> NIL, ExcelConnectionConfig::valueOf);

	private final Text fileName;

	private ExcelConnectionConfig(Text fileName) {
		super(fileName);
		this.fileName = fileName;
	}

	/** @return the config for the file name; NIL for null or an empty name. */
	@NotNull
	public static ExcelConnectionConfig valueOf(@Nullable CharSequence fileName) {
		return fileName == null || fileName.length() == 0 ? NIL : new ExcelConnectionConfig(Text.valueOf(fileName));
	}

	@NotNull
	public Text getFileName() {
		return fileName;
	}

	@Override
	@NotNull
	public DataType<ExcelConnectionConfig> getDataType() {
		return TYPE;
	}

	@Override
	@NotNull
	public String stringValue() {
		return fileName.stringValue();
	}
}
