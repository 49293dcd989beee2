// Stand-in for the framework class com.calnolio.lisa.widgets.menu.LNRadioButtonMenuItem: only the members this project calls.
package com.calnolio.lisa.widgets.menu;

import javax.swing.JRadioButtonMenuItem;

import org.jetbrains.annotations.NotNull;

import com.calnolio.lisa.widgets.util.LocalizedTextAndToolTipJComponent;
import com.calnolio.ui_scaling.dto.UIScaleContext;

/** A {@link JRadioButtonMenuItem} with a value as text, its font scaled by the scale context. */
public class LNRadioButtonMenuItem extends JRadioButtonMenuItem implements LocalizedTextAndToolTipJComponent {

	public LNRadioButtonMenuItem(@NotNull UIScaleContext scaleContext) {
		super();
		MenuScaling.apply(this, scaleContext);
	}
}
