// Stand-in for the framework class ln.base_data.num.Int32: only the members this project calls.
package ln.base_data.num;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A 32 bit whole number. */
public class Int32 extends Int {
	public static final Int32 NIL = new Int32(null);
	public static final Int32 ZERO = new Int32(BigDecimal.ZERO);
	public static final DataType<Int32> TYPE = type("Int32", ParameterCategory.NUMBER, Int32.class, () -> NIL, Int32::new);

	protected Int32(@Nullable BigDecimal value) {
		super(value, Integer.MIN_VALUE, Integer.MAX_VALUE);
	}

	@NotNull
	public static Int32 valueOf(int value) {
		return new Int32(BigDecimal.valueOf(value));
	}

	@Override
	@NotNull
	protected Int32 create(@NotNull BigDecimal value) {
		return new Int32(value);
	}

	@Override
	@NotNull
	public DataType<Int32> getDataType() {
		return TYPE;
	}
}
