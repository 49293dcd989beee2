// Stand-in for the framework class ln.base_data.num.Int16: only the members this project calls.
package ln.base_data.num;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A 16 bit whole number. */
public class Int16 extends Int {
	public static final Int16 NIL = new Int16(null);
	public static final DataType<Int16> TYPE = type("Int16", ParameterCategory.NUMBER, Int16.class, () -> NIL, Int16::new);

	protected Int16(@Nullable BigDecimal value) {
		super(value, Short.MIN_VALUE, Short.MAX_VALUE);
	}

	@NotNull
	public static Int16 valueOf(short value) {
		return new Int16(BigDecimal.valueOf(value));
	}

	public short shortValue() {
		return bigDecimalValue().shortValue();
	}

	@Override
	@NotNull
	protected Int16 create(@NotNull BigDecimal value) {
		return new Int16(value);
	}

	@Override
	@NotNull
	public DataType<Int16> getDataType() {
		return TYPE;
	}
}
