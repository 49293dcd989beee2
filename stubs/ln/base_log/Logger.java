// Stand-in for the framework class ln.base_log.Logger: only the members this project calls.
package ln.base_log;

import java.util.logging.Level;

/** Static logging facade; hands on to java.util.logging. */
public final class Logger {
	private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("ln");

	private Logger() {
	}

	/** Logs an error that the program cannot handle. */
	public static void fatal(Throwable throwable) {
		LOG.log(Level.SEVERE, String.valueOf(throwable.getMessage()), throwable);
	}
}
