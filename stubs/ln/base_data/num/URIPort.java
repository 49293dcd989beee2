// Stand-in for the framework class ln.base_data.num.URIPort: only the members this project calls.
package ln.base_data.num;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A port number of a URI (0 to 65535). */
public class URIPort extends Int {
	public static final URIPort NIL = new URIPort(null);
	public static final DataType<URIPort> TYPE = type("URIPort", ParameterCategory.NUMBER, URIPort.class, () -> NIL, URIPort::new);

	protected URIPort(@Nullable BigDecimal value) {
		super(value, 0, 65535);
	}

	@NotNull
	public static URIPort valueOf(int value) {
		return new URIPort(BigDecimal.valueOf(value));
	}

	@Override
	@NotNull
	protected URIPort create(@NotNull BigDecimal value) {
		return new URIPort(value);
	}

	@Override
	@NotNull
	public DataType<URIPort> getDataType() {
		return TYPE;
	}
}
