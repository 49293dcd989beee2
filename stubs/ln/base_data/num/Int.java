// Stand-in for the framework class ln.base_data.num.Int: only the members this project calls.
package ln.base_data.num;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.locale.DataFormatContext;
import ln.base_data.text.Text;

/** Base of the whole number values within a range; shown without grouping (years, ids, ports). */
public abstract class Int extends NumericData {

	/** @throws ArithmeticException if the value has a fraction or is outside [min, max] */
	protected Int(@Nullable BigDecimal value, long min, long max) {
		super(value == null ? null : check(value, min, max));
	}

	private static BigDecimal check(BigDecimal value, long min, long max) {
		long l = value.longValueExact();
		if (l < min || l > max) {
			throw new ArithmeticException(value + " liegt nicht zwischen " + min + " und " + max);
		}
		return BigDecimal.valueOf(l);
	}

	@Override
	@NotNull
	public Text format(@NotNull DataFormatContext context) {
		return Text.valueOf(stringValue());
	}
}
