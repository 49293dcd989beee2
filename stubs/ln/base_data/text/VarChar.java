// Stand-in for the framework class ln.base_data.text.VarChar: only the members this project calls.
package ln.base_data.text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A text value of variable length, e.g. HTML content. */
public class VarChar extends UnicodeData {
	public static final VarChar NIL = new VarChar(null);
	public static final DataType<VarChar> TYPE = new DataType<>("VarChar", ParameterCategory.TEXT, VarChar.class, () -> NIL, VarChar::new);

	protected VarChar(@Nullable CharSequence value) {
		super(value);
	}

	@Override
	@NotNull
	public DataType<VarChar> getDataType() {
		return TYPE;
	}
}
