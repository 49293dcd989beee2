// Stand-in for the framework class com.calnolio.lisa.selection.SelectionException: only the members this project calls.
package com.calnolio.lisa.selection;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;

import org.jetbrains.annotations.NotNull;

/**
 * Rejects a selection; the message tells the user what to select instead.
 */
public class SelectionException extends RuntimeException {

	public SelectionException(@NotNull UIText message) {
		super(DisplayDataFormatContextManager.toDisplayString(message));
	}
}
