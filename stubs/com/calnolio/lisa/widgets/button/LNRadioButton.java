// Stand-in for the framework class com.calnolio.lisa.widgets.button.LNRadioButton: only the members this project calls.
package com.calnolio.lisa.widgets.button;

import javax.swing.JRadioButton;

import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.Usable;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;
import com.calnolio.lisa.widgets.util.LocalizedTextAndToolTipJComponent;

import ln.base_data.Data;

/** A transparent {@link JRadioButton} with a value as text; usable means enabled. */
public class LNRadioButton extends JRadioButton implements Usable.Enabled, LocalizedTextAndToolTipJComponent {

	public LNRadioButton(@Nullable Data text) {
		super(LNSwingUtilities.toDisplayString(text));
		setOpaque(false);
	}
}
