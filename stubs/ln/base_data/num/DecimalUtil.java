// Stand-in for the framework class ln.base_data.num.DecimalUtil: only the members this project calls.
package ln.base_data.num;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** Types of decimal numbers by their number of decimal places. */
public final class DecimalUtil {
	private static final Map<Integer, DataType<Decimal>> TYPES = new ConcurrentHashMap<>();

	private DecimalUtil() {
	}

	/**
	 * @param decimalPlaces number of decimal places, 0 or more
	 * @return the type of decimals with that many places (values are rounded half up to it)
	 */
	@NotNull
	public static DataType<Decimal> getDecimalType(int decimalPlaces) {
		if (decimalPlaces < 0) {
			throw new IllegalArgumentException("decimalPlaces < 0: " + decimalPlaces);
		}
		return TYPES.computeIfAbsent(decimalPlaces, places -> {
			Decimal nil = new Decimal(null, places);
			return NumericData.type("Decimal(" + places + ")", ParameterCategory.NUMBER, Decimal.class, () -> nil,
					value -> new Decimal(value, places));
		});
	}
}
