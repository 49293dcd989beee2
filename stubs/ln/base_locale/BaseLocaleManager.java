// Stand-in for the framework class ln.base_locale.BaseLocaleManager: only the members this project calls.
package ln.base_locale;

import org.jetbrains.annotations.NotNull;

import ln.base_data.locale.DataFormatContext;
import ln.base_data.locale.DisplayDataFormatContextManager;

/** Holds the application locale and its format context (German by default). */
public final class BaseLocaleManager {
	private BaseLocaleManager() {
	}

	@NotNull
	public static DataFormatContext getDataFormatContext() {
		return DisplayDataFormatContextManager.getDataFormatContext();
	}
}
