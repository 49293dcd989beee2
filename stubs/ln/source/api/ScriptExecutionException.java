// Stand-in for the framework class ln.source.api.ScriptExecutionException: only the members this project calls.
package ln.source.api;

/** A script failed; checked, so script API calls declare it. */
public class ScriptExecutionException extends Exception {
}
