// Stand-in for the framework class ln.base_data.other.Postings: only the members this project calls.
package ln.base_data.other;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/** Detail outline structure: single postings with account statement (held by its encoded text). */
public final class Postings extends SimpleData<String> {
	public static final Postings NIL = new Postings(null);
	public static final DataType<Postings> TYPE = new DataType<>("Postings", ParameterCategory.OTHER, Postings.class, () -> NIL, Postings::new);

	private Postings(@Nullable String value) {
		super(value);
	}

	@Override
	@NotNull
	public DataType<Postings> getDataType() {
		return TYPE;
	}
}
