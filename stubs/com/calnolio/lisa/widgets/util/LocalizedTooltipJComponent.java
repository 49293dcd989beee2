// Stand-in for the framework interface com.calnolio.lisa.widgets.util.LocalizedTooltipJComponent: only the members this project calls.
package com.calnolio.lisa.widgets.util;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;

/**
 * A {@link JComponent} whose tool tip is given as a value; implemented by JComponents only.
 */
public interface LocalizedTooltipJComponent {

	/** The Swing setter, implemented by {@link JComponent}. */
	void setToolTipText(String text);

	/** Shows the display text of the value as tool tip; null or NIL removes the tool tip. */
	default void setToolTipText(@Nullable Data toolTip) {
		setToolTipText(toolTip == null || toolTip.isNIL() ? null : LNSwingUtilities.toDisplayString(toolTip));
	}

	@NotNull
	default JComponent asJComponent() {
		return (JComponent) this;
	}
}
