// Stand-in for the framework class ln.ui_x.dialog.result.ResultMap: only the members this project calls.
package ln.ui_x.dialog.result;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * What a dialog returned: whether it was canceled, and values by key.
 *
 * @param <K> the key type
 */
public class ResultMap<K> {
	private final boolean canceled;
	private final Map<K, Object> values = new LinkedHashMap<>();

	public ResultMap(boolean canceled) {
		this.canceled = canceled;
	}

	public boolean isCanceled() {
		return canceled;
	}

	public void put(@NotNull K key, @Nullable Object value) {
		values.put(key, value);
	}

	@Nullable
	public Object get(@NotNull K key) {
		return values.get(key);
	}

	@Override
	public String toString() {
		return "ResultMap[canceled=" + canceled + ", " + values + "]";
	}
}
