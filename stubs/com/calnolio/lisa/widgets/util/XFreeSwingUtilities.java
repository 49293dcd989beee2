// Stand-in for the framework class com.calnolio.lisa.widgets.util.XFreeSwingUtilities: only the members this project calls.
package com.calnolio.lisa.widgets.util;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

/** Swing helpers that need no {@link ln.ui_x.XWindow}. */
public final class XFreeSwingUtilities {

	private XFreeSwingUtilities() {
	}

	/** Commits what is being edited inside {@code container}, as {@link LNSwingUtilities#commitChanges} does. */
	public static void commitChanges(@NotNull Container container) {
		LNSwingUtilities.commitChanges(container);
	}
}
