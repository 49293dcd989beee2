// Stand-in for the framework class ln.base_data.DataUtils: only the members this project calls.
package ln.base_data;

import org.jetbrains.annotations.NotNull;

import ln.base_data.other.UUID;

/** Helpers for values. */
public final class DataUtils {

	private DataUtils() {
	}

	/** @return a new random UUID. */
	@NotNull
	public static UUID createUUID() {
		return UUID.create();
	}
}
