// Stand-in for the framework class com.calnolio.lisa.widgets.layout.FadingColor: only the members this project calls.
package com.calnolio.lisa.widgets.layout;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Paint;

import org.jetbrains.annotations.NotNull;

/**
 * A background colour that fades from a start colour at the top to an end colour at the bottom. As a plain
 * {@link Color} it is the start colour; panels that know it paint the gradient.
 */
public class FadingColor extends Color {
	private final Color endColor;

	public FadingColor(@NotNull Color startColor, @NotNull Color endColor) {
		super(startColor.getRed(), startColor.getGreen(), startColor.getBlue(), startColor.getAlpha());
		this.endColor = endColor;
	}

	/** @return the gradient for an area of the given height. */
	@NotNull
	public Paint createPaint(int height) {
		return new GradientPaint(0, 0, this, 0, Math.max(1, height), endColor);
	}
}
