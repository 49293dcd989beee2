// Stand-in for the framework class com.calnolio.lisa.widgets.layout.FirstLineSize: only the members this project calls.
package com.calnolio.lisa.widgets.layout;

import java.util.Objects;

/**
 * Where the first line of text of a component lies: its distance from the component's top and its height.
 * A caption beside the component is aligned to it.
 */
public final class FirstLineSize {
	private final int yOffset;
	private final int height;

	public FirstLineSize(int yOffset, int height) {
		this.yOffset = yOffset;
		this.height = height;
	}

	public int getYOffset() {
		return yOffset;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FirstLineSize f && f.yOffset == yOffset && f.height == height;
	}

	@Override
	public int hashCode() {
		return Objects.hash(yOffset, height);
	}

	@Override
	public String toString() {
		return "FirstLineSize[yOffset=" + yOffset + ", height=" + height + "]";
	}
}
