// Stand-in for the framework class ln.base_data.other.UUID: only the members this project calls.
package ln.base_data.other;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/**
 * A universally unique id. Its text form ({@link #encode()}) is '$' followed by the standard UUID text,
 * so it never holds another '$'.
 */
public final class UUID extends SimpleData<java.util.UUID> {
	private static final String PREFIX = "$";
	public static final UUID NIL = new UUID(null);
	/** Decodes the text form, with or without the leading '$'. */
	public static final DataType<UUID> TYPE = new DataType<>("UUID", ParameterCategory.IDENTIFIER, UUID.class, () -> NIL,
			text -> valueOf(java.util.UUID.fromString(text.startsWith(PREFIX) ? text.substring(PREFIX.length()) : text)));

	private UUID(@Nullable java.util.UUID value) {
		super(value);
	}

	@NotNull
	public static UUID valueOf(@NotNull java.util.UUID value) {
		return new UUID(value);
	}

	/** @return a new random UUID. */
	@NotNull
	public static UUID create() {
		return new UUID(java.util.UUID.randomUUID());
	}

	@Override
	@NotNull
	protected String valueToString(@NotNull java.util.UUID v) {
		return PREFIX + v;
	}

	@Override
	@NotNull
	public DataType<UUID> getDataType() {
		return TYPE;
	}
}
