// Stand-in for the framework class com.calnolio.lisa.widgets.tabbedpane.PopupManager: only the members this project calls.
package com.calnolio.lisa.widgets.tabbedpane;

import java.awt.Component;

import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;

/** Shows popup menus. */
public final class PopupManager {

	private PopupManager() {
	}

	/**
	 * Shows {@code popup} at (x, y) relative to {@code invoker}.
	 *
	 * @param requestFocus true: the popup takes the keyboard focus
	 */
	public static void showPopup(@NotNull JPopupMenu popup, @NotNull Component invoker, int x, int y, boolean requestFocus) {
		popup.setFocusable(requestFocus);
		popup.show(invoker, x, y);
		if (requestFocus) {
			popup.requestFocusInWindow();
		}
	}
}
