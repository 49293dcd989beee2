// Stand-in for the framework class ln.base_util.FormatUtil: only the members this project calls.
package ln.base_util;

/** String formatting helpers. */
public final class FormatUtil {
	private FormatUtil() {
	}

	/** Pads with leading zeros up to the length, e.g. ("7", 2) gives "07"; longer texts stay as they are. */
	public static String fillLeadingZero(String text, int length) {
		StringBuilder result = new StringBuilder();
		for (int i = text.length(); i < length; i++) {
			result.append('0');
		}
		return result.append(text).toString();
	}
}
