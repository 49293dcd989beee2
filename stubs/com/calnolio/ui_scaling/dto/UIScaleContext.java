// Stand-in for the framework class com.calnolio.ui_scaling.dto.UIScaleContext: only the members this project calls.
package com.calnolio.ui_scaling.dto;

/**
 * The factor by which sizes of the UI are scaled; compares by value.
 */
public final class UIScaleContext {

	private final float scaleFactor;

	public UIScaleContext(float scaleFactor) {
		if (!(scaleFactor > 0)) {
			throw new IllegalArgumentException("scale factor must be positive: " + scaleFactor);
		}
		this.scaleFactor = scaleFactor;
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	/** @return the size in pixels scaled by this context's factor, rounded */
	public int scale(int size) {
		return Math.round(size * scaleFactor);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof UIScaleContext && ((UIScaleContext) o).scaleFactor == scaleFactor;
	}

	@Override
	public int hashCode() {
		return Float.hashCode(scaleFactor);
	}

	@Override
	public String toString() {
		return "UIScaleContext[" + scaleFactor + "]";
	}
}
