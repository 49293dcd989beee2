// Stand-in for the framework's decimal value type (returned by ln.base_data.num.DecimalUtil): only what this project needs.
package ln.base_data.num;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;

/** A decimal number with a fixed number of decimal places; its type is {@link DecimalUtil#getDecimalType}. */
public class Decimal extends NumericData {
	private final int decimalPlaces;

	Decimal(@Nullable BigDecimal value, int decimalPlaces) {
		super(value == null ? null : value.setScale(decimalPlaces, RoundingMode.HALF_UP));
		this.decimalPlaces = decimalPlaces;
	}

	@Override
	@NotNull
	protected Decimal create(@NotNull BigDecimal value) {
		return new Decimal(value, decimalPlaces);
	}

	@Override
	@NotNull
	public DataType<Decimal> getDataType() {
		return DecimalUtil.getDecimalType(decimalPlaces);
	}
}
