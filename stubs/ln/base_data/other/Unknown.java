// Stand-in for the framework class ln.base_data.other.Unknown: only the members this project calls.
package ln.base_data.other;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/** A value of a type not known here, held by its text. */
public final class Unknown extends SimpleData<String> {
	public static final Unknown NIL = new Unknown(null);
	public static final DataType<Unknown> TYPE = new DataType<>("Unknown", ParameterCategory.OTHER, Unknown.class, () -> NIL, Unknown::new);

	private Unknown(@Nullable String value) {
		super(value);
	}

	@Override
	@NotNull
	public DataType<Unknown> getDataType() {
		return TYPE;
	}
}
