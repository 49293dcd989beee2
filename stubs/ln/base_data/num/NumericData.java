// Stand-in for the framework class ln.base_data.num.NumericData: only the members this project calls.
package ln.base_data.num;

import java.math.BigDecimal;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.text.Text;

/** Base of the number values, held as a {@link BigDecimal}; NIL holds none and counts as zero in sums. */
public abstract class NumericData extends SimpleData<BigDecimal> {

	protected NumericData(@Nullable BigDecimal value) {
		super(value);
	}

	/**
	 * Creates the type of a number class: text is decoded as a plain decimal number (surrounding blanks
	 * allowed), other numbers are converted by their value, booleans to 1 and 0.
	 *
	 * @param factory makes a value of the class from a non-null number; throws ArithmeticException if out of range
	 */
	@NotNull
	protected static <T extends NumericData> DataType<T> type(@NotNull String name, @NotNull ParameterCategory category,
			@NotNull Class<T> valueClass, @NotNull Supplier<T> nil, @NotNull Function<BigDecimal, T> factory) {
		return new DataType<>(name, category, valueClass, nil, text -> factory.apply(parse(text))) {
			@Override
			@NotNull
			protected T convertData(@NotNull Data data) {
				if (data instanceof NumericData number) {
					return factory.apply(number.getValue());
				}
				return super.convertData(data);
			}

			@Override
			@NotNull
			public T convert(@Nullable Object value) {
				if (value instanceof Number number && !valueClass.isInstance(value)) {
					return factory.apply(new BigDecimal(number.toString()));
				}
				if (value instanceof Boolean bool) {
					return factory.apply(bool ? BigDecimal.ONE : BigDecimal.ZERO);
				}
				return super.convert(value);
			}
		};
	}

	private static BigDecimal parse(String text) {
		return new BigDecimal(text.trim());
	}

	/** @return a value of this class holding the number. */
	@NotNull
	protected abstract NumericData create(@NotNull BigDecimal value);

	/** @return the number, zero for NIL. */
	@NotNull
	public BigDecimal bigDecimalValue() {
		return isNIL() ? BigDecimal.ZERO : getValue();
	}

	public double doubleValue() {
		return bigDecimalValue().doubleValue();
	}

	public long longValue() {
		return bigDecimalValue().longValue();
	}

	public int intValue() {
		return bigDecimalValue().intValue();
	}

	/** @return the sum as a value of this class; NIL counts as zero. */
	@NotNull
	public NumericData add(@Nullable NumericData other) {
		return create(bigDecimalValue().add(other == null ? BigDecimal.ZERO : other.bigDecimalValue()));
	}

	@Override
	@NotNull
	protected String valueToString(@NotNull BigDecimal v) {
		return v.toPlainString();
	}

	/** Formats with the locale's decimal separator and grouping. */
	@Override
	@NotNull
	public Text format(@NotNull DataFormatContext context) {
		if (isNIL()) {
			return Text.NIL;
		}
		int scale = Math.max(0, getValue().scale());
		return Text.valueOf(context.formatNumber(getValue(), scale, scale));
	}
}
