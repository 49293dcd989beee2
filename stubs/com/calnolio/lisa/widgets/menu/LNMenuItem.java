// Stand-in for the framework class com.calnolio.lisa.widgets.menu.LNMenuItem: only the members this project calls.
package com.calnolio.lisa.widgets.menu;

import javax.swing.JMenuItem;

import org.jetbrains.annotations.NotNull;

import com.calnolio.lisa.widgets.util.LocalizedTextAndToolTipJComponent;
import com.calnolio.ui_scaling.dto.UIScaleContext;

/** A {@link JMenuItem} with a value as text, its font scaled by the scale context. */
public class LNMenuItem extends JMenuItem implements LocalizedTextAndToolTipJComponent {

	public LNMenuItem(@NotNull UIScaleContext scaleContext) {
		super();
		MenuScaling.apply(this, scaleContext);
	}
}
