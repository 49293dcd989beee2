// Stand-in for the framework class com.calnolio.lisa.widgets.layout.HorizontalFormFlowLayout: only the members this project calls.
package com.calnolio.lisa.widgets.layout;

import java.awt.Container;
import java.awt.Component;

import org.jetbrains.annotations.NotNull;

/** Lays out components side by side in one row, in the order they were added. */
public class HorizontalFormFlowLayout extends AbstractFormFlowLayout {

	private HorizontalFormFlowLayout(@NotNull Container container, boolean tight) {
		super(container, 0, tight);
	}

	/** Installs the layout in {@code container}, with the default gap between components. */
	@NotNull
	public static HorizontalFormFlowLayout createEmbeddedDefault(@NotNull Container container) {
		return new HorizontalFormFlowLayout(container, false);
	}

	/** Installs the layout in {@code container} for tool bar buttons, which touch each other. */
	@NotNull
	public static HorizontalFormFlowLayout createForToolBarButtons(@NotNull Container container) {
		return new HorizontalFormFlowLayout(container, true);
	}

	public void addColumn(@NotNull Component component) {
		append(component, FormAlignment.CENTER);
	}

	public void addColumn(@NotNull Component component, @NotNull FormAlignment alignment) {
		append(component, alignment);
	}

	/** Appends a column that takes its weight's share of spare width. */
	public void addFillableColumn(@NotNull Component component, double weight, @NotNull FormAlignment alignment) {
		appendFillable(component, weight, alignment);
	}

	/** Lets the column of {@code component} shrink down to {@code minimumWidth} when the width is too small. */
	public void setCrunchableColumn(@NotNull Component component, int minimumWidth) {
		setCrunchable(component, minimumWidth);
	}
}
