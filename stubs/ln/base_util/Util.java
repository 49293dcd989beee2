// Stand-in for the framework class ln.base_util.Util: only the members this project calls.
package ln.base_util;

import java.util.Objects;

/** Small helpers. */
public final class Util {
	private Util() {
	}

	/** Null-safe equality: two nulls are equal. */
	public static boolean equals(Object a, Object b) {
		return Objects.equals(a, b);
	}
}
