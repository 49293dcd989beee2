// Stand-in helper: shared base of the stand-ins for the framework's horizontal and vertical form flow layouts.
package com.calnolio.lisa.widgets.layout;

import java.awt.Component;
import java.awt.Container;

import org.jetbrains.annotations.NotNull;

/**
 * A {@link FormLayout} whose components follow each other in one row (axis 0) or one column (axis 1), in
 * the order they were added; removing one closes the gap.
 */
abstract class AbstractFormFlowLayout extends FormLayout {
	private final int axis;
	private final boolean tight;

	AbstractFormFlowLayout(@NotNull Container container, int axis, boolean tight) {
		super(container, 0);
		this.axis = axis;
		this.tight = tight;
		// The one row or column across the flow takes the container's whole size.
		if (axis == 0) {
			addRowToFillIfSpaceAvailable(0);
		} else {
			addColumnToFillIfSpaceAvailable(0);
		}
	}

	/** Appends {@code component} as the next item. */
	void append(@NotNull Component component, @NotNull FormAlignment alignment) {
		int next = nextIndex(axis);
		if (axis == 0) {
			add(next, 0, component, alignment);
			if (tight && next > 0) {
				setHorizontalGapBefore(next, FormGap.NO_GAP);
			}
		} else {
			add(0, next, component, alignment);
			if (tight && next > 0) {
				setVerticalGapBefore(component, FormGap.NO_GAP);
			}
		}
	}

	void appendFillable(@NotNull Component component, double weight, @NotNull FormAlignment alignment) {
		append(component, alignment);
		componentWeights.get(axis).put(component, weight);
	}

	void setCrunchable(@NotNull Component component, int minimumSize) {
		componentCrunch.get(axis).put(component, minimumSize);
		container.revalidate();
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		super.removeLayoutComponent(comp);
		int index = 0;
		for (Cell cell : cells.values()) {
			if (axis == 0) {
				cell.column = index++;
			} else {
				cell.row = index++;
			}
		}
	}
}
