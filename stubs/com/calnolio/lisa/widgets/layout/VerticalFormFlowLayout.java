// Stand-in for the framework class com.calnolio.lisa.widgets.layout.VerticalFormFlowLayout: only the members this project calls.
package com.calnolio.lisa.widgets.layout;

import java.awt.Component;
import java.awt.Container;

import org.jetbrains.annotations.NotNull;

/** Lays out components one below the other, in the order they were added. */
public class VerticalFormFlowLayout extends AbstractFormFlowLayout {

	private VerticalFormFlowLayout(@NotNull Container container) {
		super(container, 1, false);
	}

	/** Installs the layout in {@code container}. */
	@NotNull
	public static VerticalFormFlowLayout createEmbeddedDefault(@NotNull Container container) {
		return new VerticalFormFlowLayout(container);
	}

	public void addRow(@NotNull Component component) {
		append(component, FormAlignment.CENTER);
	}

	public void addRow(@NotNull Component component, @NotNull FormAlignment alignment) {
		append(component, alignment);
	}

	/** Appends a row that takes its weight's share of spare height. */
	public void addFillableRow(@NotNull Component component, double weight, @NotNull FormAlignment alignment) {
		appendFillable(component, weight, alignment);
	}

	/** Lets the row of {@code component} shrink down to {@code minimumHeight} when the height is too small. */
	public void setCrunchableRow(@NotNull Component component, int minimumHeight) {
		setCrunchable(component, minimumHeight);
	}
}
