// Stand-in for the framework class ln.base_data.other.Items: only the members this project calls.
package ln.base_data.other;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/** Detail outline structure: single items (held by its encoded text). */
public final class Items extends SimpleData<String> {
	public static final Items NIL = new Items(null);
	public static final DataType<Items> TYPE = new DataType<>("Items", ParameterCategory.OTHER, Items.class, () -> NIL, Items::new);

	private Items(@Nullable String value) {
		super(value);
	}

	@Override
	@NotNull
	public DataType<Items> getDataType() {
		return TYPE;
	}
}
