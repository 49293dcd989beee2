// Stand-in for the framework class ln.base_data.locale.DisplayDataFormatContextManager: only the members this project calls.
package ln.base_data.locale;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;

/** Holds the format context used to show values on screen (German by default). */
public final class DisplayDataFormatContextManager {
	private static volatile DataFormatContext context = new DataFormatContext(Locale.GERMANY);

	private DisplayDataFormatContextManager() {
	}

	@NotNull
	public static DataFormatContext getDataFormatContext() {
		return context;
	}

	/** @return the value formatted for display; "" for null. */
	@NotNull
	public static String toDisplayString(@Nullable Data data) {
		return context.format(data);
	}
}
