// Stand-in for the framework class ln.base_data.other.DebitCredit: only the members this project calls.
package ln.base_data.other;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.text.Text;

/** Debit ("S", Soll) or credit ("H", Haben) side of a posting. */
public final class DebitCredit extends SimpleData<String> {
	public static final DebitCredit NIL = new DebitCredit(null);
	public static final DebitCredit DEBIT = new DebitCredit("S");
	public static final DebitCredit CREDIT = new DebitCredit("H");
	/** Decodes "S"/"Soll"/"D"/"Debit" and "H"/"Haben"/"C"/"Credit". */
	public static final DataType<DebitCredit> TYPE = new DataType<>("DebitCredit", ParameterCategory.OTHER, DebitCredit.class,
			() -> NIL, DebitCredit::decode);

	private DebitCredit(@Nullable String code) {
		super(code);
	}

	private static DebitCredit decode(String text) {
		switch (text.trim().toUpperCase(Locale.ROOT)) {
		case "S", "SOLL", "D", "DEBIT":
			return DEBIT;
		case "H", "HABEN", "C", "CREDIT":
			return CREDIT;
		default:
			throw new IllegalArgumentException("Weder Soll noch Haben: " + text);
		}
	}

	@Override
	@NotNull
	public DataType<DebitCredit> getDataType() {
		return TYPE;
	}

	@Override
	@NotNull
	public Text format(@NotNull DataFormatContext context) {
		return isNIL() ? Text.NIL : Text.valueOf(equals(DEBIT) ? "Soll" : "Haben");
	}
}
