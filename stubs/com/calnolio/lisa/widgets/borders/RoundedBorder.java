// Stand-in for the framework class com.calnolio.lisa.widgets.borders.RoundedBorder: only the members this project calls.
package com.calnolio.lisa.widgets.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.border.AbstractBorder;

import org.jetbrains.annotations.NotNull;

/**
 * A thin grey frame with rounded corners. The corners outside the frame are painted in the background of
 * the component's parent, so an opaque component looks rounded too.
 */
public class RoundedBorder extends AbstractBorder {
	private static final int ARC = 10;
	private final Component component;

	public RoundedBorder(@NotNull Component component) {
		this.component = component;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Component parent = component.getParent();
		if (component.isOpaque() && parent != null) {
			g2.setColor(parent.getBackground());
			java.awt.geom.Area outside = new java.awt.geom.Area(new java.awt.Rectangle(x, y, width, height));
			outside.subtract(new java.awt.geom.Area(new java.awt.geom.RoundRectangle2D.Float(x, y, width - 1, height - 1, ARC, ARC)));
			g2.fill(outside);
		}
		g2.setColor(Color.GRAY);
		g2.drawRoundRect(x, y, width - 1, height - 1, ARC, ARC);
		g2.dispose();
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(4, 4, 4, 4);
		return insets;
	}
}
