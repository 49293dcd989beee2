// Stand-in for the framework interface com.calnolio.lisa.locale.Localizable: only the members this project calls.
package com.calnolio.lisa.locale;

/**
 * Something that shows locale-dependent texts and refreshes them when the UI locale changes.
 */
public interface Localizable {

	/** Called by {@link UILocaleManager} after the UI locale has changed. */
	void localeChanged();
}
