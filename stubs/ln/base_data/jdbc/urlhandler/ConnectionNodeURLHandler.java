// Stand-in for the framework class ln.base_data.jdbc.urlhandler.ConnectionNodeURLHandler: only the members this project calls.
package ln.base_data.jdbc.urlhandler;

import org.jetbrains.annotations.Nullable;

/**
 * JDBC URLs that refer to a stored connection node instead of a database: {@value #PREFIX} followed
 * by the node's object ID, e.g. "jdbc:connectionnode:42".
 */
public final class ConnectionNodeURLHandler {
	public static final String PREFIX = "jdbc:connectionnode:";

	private ConnectionNodeURLHandler() {
	}

	/** @return the node's object ID if the URL refers to a connection node, else null. */
	@Nullable
	public static Long getConnectionNodeObjectIDFromURLOrNull(@Nullable String url) {
		if (url == null || !url.startsWith(PREFIX)) {
			return null;
		}
		try {
			return Long.valueOf(url.substring(PREFIX.length()).trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
