// Stand-in for the framework class ln.base_locale.BaseLocaleManager: only the members this project calls.
package ln.base_locale;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import ln.base_data.locale.DataFormatContext;
import ln.base_data.locale.DisplayDataFormatContextManager;

/** Holds the application locale and its format context (German by default). */
public final class BaseLocaleManager {
	private BaseLocaleManager() {
	}

	@NotNull
	public static Locale getLocale() {
		return getDataFormatContext().getLocale();
	}

	/** Changes the locale; values are formatted in it from now on. */
	public static void setLocale(@NotNull Locale locale) {
		DisplayDataFormatContextManager.setDataFormatContext(new DataFormatContext(locale));
	}

	@NotNull
	public static DataFormatContext getDataFormatContext() {
		return DisplayDataFormatContextManager.getDataFormatContext();
	}
}
