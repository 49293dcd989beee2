// Stand-in for the framework class com.calnolio.lisa.widgets.menu.LNCheckBoxMenuItem: only the members this project calls.
package com.calnolio.lisa.widgets.menu;

import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;

import org.jetbrains.annotations.NotNull;

import com.calnolio.lisa.widgets.util.LocalizedTextAndToolTipJComponent;
import com.calnolio.ui_scaling.dto.UIScaleContext;

/** A {@link JCheckBoxMenuItem} running an action, with a value as text, its font scaled by the scale context. */
public class LNCheckBoxMenuItem extends JCheckBoxMenuItem implements LocalizedTextAndToolTipJComponent {

	public LNCheckBoxMenuItem(@NotNull Action action, boolean selected, @NotNull UIScaleContext scaleContext) {
		super(action);
		setSelected(selected);
		MenuScaling.apply(this, scaleContext);
	}
}
