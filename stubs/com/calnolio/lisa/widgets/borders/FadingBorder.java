// Stand-in for the framework class com.calnolio.lisa.widgets.borders.FadingBorder: only the members this project calls.
package com.calnolio.lisa.widgets.borders;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.LinearGradientPaint;

import javax.swing.border.AbstractBorder;

import org.jetbrains.annotations.NotNull;

import com.calnolio.lisa.widgets.borders.fadingproviders.StartStopProvider;

/** A line under the component that fades in at its start and out at its end. */
public class FadingBorder extends AbstractBorder {
	private final Color color;
	private final StartStopProvider provider;
	private final int thickness;

	public FadingBorder(@NotNull Color color, @NotNull StartStopProvider provider, int thickness) {
		this.color = color;
		this.provider = provider;
		this.thickness = thickness;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		if (width <= 1) {
			return;
		}
		Color clear = new Color(color.getRed(), color.getGreen(), color.getBlue(), 0);
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setPaint(new LinearGradientPaint(x, 0, x + width, 0, provider.getFractions(width),
				new Color[] {clear, color, color, clear}));
		g2.fillRect(x, y + height - thickness, width, thickness);
		g2.dispose();
	}

	@Override
	public Insets getBorderInsets(Component c, Insets insets) {
		insets.set(0, 0, thickness, 0);
		return insets;
	}
}
