// Stand-in for the framework enum com.calnolio.lisa.widgets.layout.FormAlignment: only the members this project calls.
package com.calnolio.lisa.widgets.layout;

/**
 * Where a component sits in its {@link FormLayout} cell: anchored at a side or corner at its preferred
 * size, or stretched to fill the cell in one or both directions.
 */
public enum FormAlignment {
	/** Left, vertically centred. */
	WEST(0f, 0.5f),
	/** Right, vertically centred. */
	EAST(1f, 0.5f),
	CENTER(0.5f, 0.5f),
	/** Top right corner. */
	NORTHEAST(1f, 0f),
	/** Fills the cell. */
	BOTH_FILL(FormAlignment.FILL, FormAlignment.FILL),
	/** Full width, vertically centred. */
	HORIZONTAL_FILL(FormAlignment.FILL, 0.5f),
	/** Full width, at the top. */
	NORTH_FILL(FormAlignment.FILL, 0f),
	/** Left and at the top, as a caption beside a taller field. */
	LABEL_WEST(0f, 0f);

	static final float FILL = -1f;

	private final float horizontal;
	private final float vertical;

	FormAlignment(float horizontal, float vertical) {
		this.horizontal = horizontal;
		this.vertical = vertical;
	}

	/** @return 0 (left) to 1 (right), or a negative value to fill the width. */
	float getHorizontal() {
		return horizontal;
	}

	/** @return 0 (top) to 1 (bottom), or a negative value to fill the height. */
	float getVertical() {
		return vertical;
	}
}
