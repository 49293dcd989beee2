// Stand-in helper for the framework's connection configs (ln.base_data.connection): their shared base.
package ln.base_data.connection;

import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import ln.base_data.Data;

/**
 * Value made of a fixed set of fields; NIL when every field is null or NIL. Compares by class and
 * fields.
 */
public abstract class ConnectionConfigData extends Data {
	private final Object[] fields;

	protected ConnectionConfigData(Object... fields) {
		this.fields = fields.clone();
	}

	@Override
	public boolean isNIL() {
		for (Object field : fields) {
			if (field != null && !(field instanceof Data data && data.isNIL())) {
				return false;
			}
		}
		return true;
	}

	/** Text of a field; "" for null. */
	@NotNull
	protected static String text(Object field) {
		return field == null ? "" : field.toString();
	}

	/** @return an exception for the text form, which configs do not have. */
	protected static IllegalArgumentException notDecodable(String typeName) {
		return new IllegalArgumentException(typeName + " cannot be decoded from text");
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && Arrays.equals(fields, ((ConnectionConfigData) o).fields);
	}

	@Override
	public int hashCode() {
		return 31 * getClass().hashCode() + Arrays.hashCode(fields);
	}
}
