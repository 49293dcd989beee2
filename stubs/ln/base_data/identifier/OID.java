// Stand-in for the framework class ln.base_data.identifier.OID: only the members this project calls.
package ln.base_data.identifier;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.num.Int;

/** The object id (a long number) of a stored object. */
public class OID extends Int {
	public static final OID NIL = new OID(null);
	public static final DataType<OID> TYPE = type("OID", ParameterCategory.IDENTIFIER, OID.class, () -> NIL, OID::new);

	protected OID(@Nullable BigDecimal value) {
		super(value, Long.MIN_VALUE, Long.MAX_VALUE);
	}

	@NotNull
	public static OID valueOf(long value) {
		return new OID(BigDecimal.valueOf(value));
	}

	@Override
	@NotNull
	protected OID create(@NotNull BigDecimal value) {
		return new OID(value);
	}

	@Override
	@NotNull
	public DataType<OID> getDataType() {
		return TYPE;
	}
}
