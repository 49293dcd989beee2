// Stand-in for the framework class ln.base_data.other.TransactionCurrencyValues: only the members this project calls.
package ln.base_data.other;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/** Detail outline structure: values per transaction currency (held by its encoded text). */
public final class TransactionCurrencyValues extends SimpleData<String> {
	public static final TransactionCurrencyValues NIL = new TransactionCurrencyValues(null);
	public static final DataType<TransactionCurrencyValues> TYPE = new DataType<>("TransactionCurrencyValues", ParameterCategory.OTHER, TransactionCurrencyValues.class, () -> NIL, TransactionCurrencyValues::new);

	private TransactionCurrencyValues(@Nullable String value) {
		super(value);
	}

	@Override
	@NotNull
	public DataType<TransactionCurrencyValues> getDataType() {
		return TYPE;
	}
}
