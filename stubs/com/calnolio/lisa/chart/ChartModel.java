// Stand-in for the chart model type that the framework's chart (chartcat.ChartCatChart) draws: only what this project needs.
package com.calnolio.lisa.chart;

import javax.swing.event.ChangeListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data of a category chart: series (rows) with one value per category. A pie ({@link ChartType#CIRCLE}) shows one
 * slice per series. Series {@code i} is drawn in {@code LookAndFeel.CHART_FILL_PAINT_COLORS[(i + 1) % length]},
 * like the legend swatches.
 */
public interface ChartModel {

	/** How the chart draws its series. */
	enum ChartType {
		BAR, LINE, AREA, CIRCLE
	}

	@NotNull
	ChartType getChartType();

	/** @return whether the series are stacked on each other (ignored by pies) */
	boolean isStacked();

	int getSeriesCount();

	@NotNull
	String getSeriesName(int series);

	int getCategoryCount();

	@NotNull
	String getCategoryName(int category);

	/** @return the value of the series in the category, or null where there is none */
	@Nullable
	Number getValue(int series, int category);

	/** The listener is told whenever the type, the series, the categories or any value changed. */
	void addChangeListener(@NotNull ChangeListener listener);

	void removeChangeListener(@NotNull ChangeListener listener);
}
