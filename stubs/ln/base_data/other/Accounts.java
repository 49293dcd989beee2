// Stand-in for the framework class ln.base_data.other.Accounts: only the members this project calls.
package ln.base_data.other;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/** Detail outline structure: account statement (held by its encoded text). */
public final class Accounts extends SimpleData<String> {
	public static final Accounts NIL = new Accounts(null);
	public static final DataType<Accounts> TYPE = new DataType<>("Accounts", ParameterCategory.OTHER, Accounts.class, () -> NIL, Accounts::new);

	private Accounts(@Nullable String value) {
		super(value);
	}

	@Override
	@NotNull
	public DataType<Accounts> getDataType() {
		return TYPE;
	}
}
