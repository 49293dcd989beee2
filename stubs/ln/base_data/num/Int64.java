// Stand-in for the framework class ln.base_data.num.Int64: only the members this project calls.
package ln.base_data.num;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A 64 bit whole number. */
public class Int64 extends Int {
	public static final Int64 NIL = new Int64(null);
	public static final DataType<Int64> TYPE = type("Int64", ParameterCategory.NUMBER, Int64.class, () -> NIL, Int64::new);

	protected Int64(@Nullable BigDecimal value) {
		super(value, Long.MIN_VALUE, Long.MAX_VALUE);
	}

	@NotNull
	public static Int64 valueOf(long value) {
		return new Int64(BigDecimal.valueOf(value));
	}

	@Override
	@NotNull
	protected Int64 create(@NotNull BigDecimal value) {
		return new Int64(value);
	}

	@Override
	@NotNull
	public DataType<Int64> getDataType() {
		return TYPE;
	}
}
