// Stand-in for the framework class ln.base_data.other.RowFormat: only the members this project calls.
package ln.base_data.other;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/** The format (id) of a table row; NIL means the default format {@link #FORMAT_CONTENT_BLACK}. */
public final class RowFormat extends SimpleData<Integer> {
	public static final RowFormat NIL = new RowFormat(null);
	/** Plain content row in black. */
	public static final RowFormat FORMAT_CONTENT_BLACK = new RowFormat(0);
	public static final DataType<RowFormat> TYPE = new DataType<>("RowFormat", ParameterCategory.OTHER, RowFormat.class,
			() -> NIL, text -> valueOf(Integer.parseInt(text.trim())));

	private RowFormat(@Nullable Integer id) {
		super(id);
	}

	@NotNull
	public static RowFormat valueOf(int rowFormatID) {
		return rowFormatID == 0 ? FORMAT_CONTENT_BLACK : new RowFormat(rowFormatID);
	}

	/** @return the id of the format; NIL gives the id of {@link #FORMAT_CONTENT_BLACK}. */
	public int getRowFormatID() {
		return isNIL() ? FORMAT_CONTENT_BLACK.getValue() : getValue();
	}

	@Override
	@NotNull
	public DataType<RowFormat> getDataType() {
		return TYPE;
	}
}
