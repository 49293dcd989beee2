// Stand-in for the framework class com.calnolio.lisa.widgets.menu.LNMenu: only the members this project calls.
package com.calnolio.lisa.widgets.menu;

import javax.swing.JMenu;

import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.util.LNSwingUtilities;
import com.calnolio.lisa.widgets.util.LocalizedTextAndToolTipJComponent;

import ln.base_data.Data;

/** A {@link JMenu} (sub menu) with a value as text. */
public class LNMenu extends JMenu implements LocalizedTextAndToolTipJComponent {

	public LNMenu(@Nullable Data text) {
		super(LNSwingUtilities.toDisplayString(text));
	}
}
