// Stand-in for the framework class com.calnolio.lisa.locale.UILocaleManager: only the members this project calls.
package com.calnolio.lisa.locale;

import java.awt.FontMetrics;
import java.util.Locale;

import javax.swing.JLabel;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the UI locale, which stays the default locale here; the registered {@link Localizable}s are therefore
 * never told of a change.
 */
public final class UILocaleManager {

	private static final UILocaleManager INSTANCE = new UILocaleManager();

	/** Space left and right of the widest debit/credit label, in pixels. */
	private static final int DEBIT_CREDIT_PADDING = 12;

	private final Locale locale = Locale.getDefault();

	private UILocaleManager() {
	}

	@NotNull
	public static UILocaleManager getInstance() {
		return INSTANCE;
	}

	@NotNull
	public synchronized Locale getLocale() {
		return locale;
	}

	/** Registers the localizable without keeping it from being garbage collected. */
	public void addLocalizableWeakReference(@NotNull Localizable localizable) {
	}

	/**
	 * @return the width in pixels a debit/credit column needs to show the longer of the two labels of the current
	 * locale ("Soll"/"Haben" in German, "Debit"/"Credit" otherwise) in the default label font
	 */
	public int calcActualDebitCreditWidth() {
		boolean german = "de".equals(getLocale().getLanguage());
		JLabel label = new JLabel();
		FontMetrics metrics = label.getFontMetrics(label.getFont());
		int width = Math.max(metrics.stringWidth(german ? "Soll" : "Debit"), metrics.stringWidth(german ? "Haben" : "Credit"));
		return width + 2 * DEBIT_CREDIT_PADDING;
	}
}
