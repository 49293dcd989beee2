// Stand-in for the framework class com.calnolio.lisa.widgets.layout.LayoutUtil: only the members this project calls.
package com.calnolio.lisa.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Insets;

import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/** Layout helpers. */
public final class LayoutUtil {

	private LayoutUtil() {
	}

	/**
	 * The first line of a component: what an {@link IndividualFirstLineOwner} tells; for a panel the first
	 * line of its topmost visible child, moved by that child's position; otherwise its top, one line of its font
	 * (with its insets) high, or its whole preferred height where that is less.
	 */
	@NotNull
	public static FirstLineSize getFirstLineSize(@NotNull Component component) {
		if (component instanceof IndividualFirstLineOwner owner) {
			return owner.getFirstLineSize();
		}
		if (component instanceof JPanel panel) {
			Component top = null;
			for (Component child : ((Container) panel).getComponents()) {
				if (child.isVisible() && (top == null || child.getY() < top.getY())) {
					top = child;
				}
			}
			if (top != null) {
				FirstLineSize inner = getFirstLineSize(top);
				return new FirstLineSize(top.getY() + inner.getYOffset(), inner.getHeight());
			}
			return new FirstLineSize(panel.getInsets().top, 0);
		}
		int height = component.getPreferredSize().height;
		Font font = component.getFont();
		if (font != null && component instanceof Container container) {
			Insets insets = container.getInsets();
			height = Math.min(height, component.getFontMetrics(font).getHeight() + insets.top + insets.bottom);
		}
		return new FirstLineSize(0, height);
	}
}
