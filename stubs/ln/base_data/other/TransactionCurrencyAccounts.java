// Stand-in for the framework class ln.base_data.other.TransactionCurrencyAccounts: only the members this project calls.
package ln.base_data.other;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/** Detail outline structure: account statement per transaction currency (held by its encoded text). */
public final class TransactionCurrencyAccounts extends SimpleData<String> {
	public static final TransactionCurrencyAccounts NIL = new TransactionCurrencyAccounts(null);
	public static final DataType<TransactionCurrencyAccounts> TYPE = new DataType<>("TransactionCurrencyAccounts", ParameterCategory.OTHER, TransactionCurrencyAccounts.class, () -> NIL, TransactionCurrencyAccounts::new);

	private TransactionCurrencyAccounts(@Nullable String value) {
		super(value);
	}

	@Override
	@NotNull
	public DataType<TransactionCurrencyAccounts> getDataType() {
		return TYPE;
	}
}
