// Stand-in for the framework class com.calnolio.lisa.widgets.LNButton: only the members this project calls.
package com.calnolio.lisa.widgets;

import java.awt.Insets;

import javax.swing.JButton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.util.LNSwingUtilities;
import com.calnolio.lisa.widgets.util.LocalizedTextAndToolTipJComponent;

import ln.base_data.Data;
import ln.base_data.other.Symbol;

/** A {@link JButton} with a value as text; usable means enabled. */
public class LNButton extends JButton implements Usable.Enabled, LocalizedTextAndToolTipJComponent {

	public LNButton() {
		super();
	}

	public LNButton(@Nullable Data text) {
		super(LNSwingUtilities.toDisplayString(text));
	}

	/**
	 * @return a flat tool bar button showing the symbol (and the text, if any), with a frame only while the
	 *         mouse is over it
	 */
	@NotNull
	public static LNButton createToolbarButton(@Nullable Data text, @Nullable Symbol symbol, @Nullable Data toolTip) {
		LNButton button = new LNButton(text);
		button.setIcon(LNSwingUtilities.getIcon(symbol));
		button.setToolTipText(toolTip);
		button.setFocusable(false);
		button.setContentAreaFilled(false);
		button.setBorderPainted(false);
		button.setRolloverEnabled(true);
		button.setMargin(new Insets(2, 2, 2, 2));
		button.getModel().addChangeListener(e -> button.setBorderPainted(button.getModel().isRollover()));
		return button;
	}

	/** @param stylableByUser true: the user's style settings may change the look of this button; this stand-in has no user styles */
	public void setStylableByUser(boolean stylableByUser) {
	}
}
