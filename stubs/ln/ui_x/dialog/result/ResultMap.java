// Stand-in for the framework class ln.ui_x.dialog.result.ResultMap: only the members this project calls.
package ln.ui_x.dialog.result;

/**
 * What a dialog returned: whether it was canceled. The caller reads it.
 *
 * @param <K> the key type
 */
public class ResultMap<K> {
	private final boolean canceled;

	public ResultMap(boolean canceled) {
		this.canceled = canceled;
	}

	public boolean isCanceled() {
		return canceled;
	}
}
