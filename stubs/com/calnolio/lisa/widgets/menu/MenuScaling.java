// Stand-in helper: shared scaling of the menu item stand-ins.
package com.calnolio.lisa.widgets.menu;

import java.awt.Font;

import javax.swing.JComponent;

import org.jetbrains.annotations.NotNull;

import com.calnolio.ui_scaling.dto.UIScaleContext;

/** Scales the font of a menu item by the factor of a {@link UIScaleContext}. */
final class MenuScaling {

	private MenuScaling() {
	}

	static void apply(@NotNull JComponent item, @NotNull UIScaleContext scaleContext) {
		Font font = item.getFont();
		if (font != null && scaleContext.getScaleFactor() != 1f) {
			item.setFont(font.deriveFont(font.getSize2D() * scaleContext.getScaleFactor()));
		}
	}
}
