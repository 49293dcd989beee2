// Stand-in for the framework interface com.calnolio.lisa.widgets.util.LocalizedTextAndToolTipJComponent: only the members this project calls.
package com.calnolio.lisa.widgets.util;

import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;

/**
 * A {@link javax.swing.JComponent} with a text and a tool tip, both given as values (labels, buttons, links).
 */
public interface LocalizedTextAndToolTipJComponent extends LocalizedTooltipJComponent {

	/** The Swing setter, implemented by the component. */
	void setText(String text);

	/** Shows the display text of the value; null shows nothing. */
	default void setText(@Nullable Data text) {
		setText(LNSwingUtilities.toDisplayString(text));
	}
}
