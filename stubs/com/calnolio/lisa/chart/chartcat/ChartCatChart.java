// Stand-in for the framework class com.calnolio.lisa.chart.chartcat.ChartCatChart: only the members this project calls.
package com.calnolio.lisa.chart.chartcat;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import com.calnolio.lisa.chart.ChartModel;
import com.calnolio.lisa.util.LookAndFeel;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.geometry.Insets;
import javafx.geometry.Side;
import javafx.scene.Scene;
import javafx.scene.chart.AreaChart;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.Chart;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.StackedAreaChart;
import javafx.scene.chart.StackedBarChart;
import javafx.scene.chart.XYChart;
import javafx.scene.layout.StackPane;

import org.jetbrains.annotations.NotNull;

/**
 * Draws a {@link ChartModel} as bar, line, area or pie chart, stacked where the model says so, by handing the work
 * to the JavaFX charts in a {@link JFXPanel}. The chart is rebuilt on the JavaFX thread whenever the model changes.
 */
public class ChartCatChart {

	private final ChartModel model;
	private final JFXPanel panel = new JFXPanel();
	private final StackPane root = new StackPane();
	private final ChangeListener modelListener = e -> Platform.runLater(this::rebuild);
	private volatile boolean optimizedLayoutAlgorithmEnabled;
	private volatile boolean pieChartLegendEnabled = true;

	public ChartCatChart(@NotNull ChartModel model) {
		this.model = model;
		model.addChangeListener(modelListener);
		Platform.runLater(() -> {
			root.setStyle(paletteStyle());
			// The panel takes its preferred size from the scene it gets, so the chart goes in first.
			rebuild();
			panel.setScene(new Scene(root));
		});
	}

	/** @return the Swing component showing the chart */
	@NotNull
	public JComponent getComponent() {
		return panel;
	}

	/** Enabled: compact layout (narrow padding, legend at the right, no animation). */
	public void setOptimizedLayoutAlgorithmEnabled(boolean enabled) {
		optimizedLayoutAlgorithmEnabled = enabled;
		Platform.runLater(this::rebuild);
	}

	/** Whether a pie chart shows its legend. */
	public void setPieChartLegendEnabled(boolean enabled) {
		pieChartLegendEnabled = enabled;
		Platform.runLater(this::rebuild);
	}

	private void rebuild() {
		Chart chart = model.getChartType() == ChartModel.ChartType.CIRCLE ? createPieChart() : createXYChart();
		chart.setAnimated(!optimizedLayoutAlgorithmEnabled);
		if (optimizedLayoutAlgorithmEnabled) {
			chart.setPadding(new Insets(4));
			chart.setLegendSide(Side.RIGHT);
		}
		root.getChildren().setAll(chart);
	}

	private PieChart createPieChart() {
		ObservableList<PieChart.Data> slices = FXCollections.observableArrayList();
		for (int s = 0; s < model.getSeriesCount(); s++) {
			double sum = 0;
			for (int c = 0; c < model.getCategoryCount(); c++) {
				Number value = model.getValue(s, c);
				sum += value == null ? 0 : value.doubleValue();
			}
			slices.add(new PieChart.Data(model.getSeriesName(s), sum));
		}
		PieChart chart = new PieChart(slices);
		chart.setLegendVisible(pieChartLegendEnabled);
		return chart;
	}

	private XYChart<String, Number> createXYChart() {
		ObservableList<String> categories = FXCollections.observableArrayList();
		for (int c = 0; c < model.getCategoryCount(); c++) {
			categories.add(model.getCategoryName(c));
		}
		CategoryAxis categoryAxis = new CategoryAxis(categories);
		NumberAxis valueAxis = new NumberAxis();
		boolean stacked = model.isStacked();
		XYChart<String, Number> chart;
		switch (model.getChartType()) {
			case BAR:
				chart = stacked ? new StackedBarChart<>(categoryAxis, valueAxis) : new BarChart<>(categoryAxis, valueAxis);
				break;
			case AREA:
				chart = stacked ? new StackedAreaChart<>(categoryAxis, valueAxis) : new AreaChart<>(categoryAxis, valueAxis);
				break;
			default:
				chart = new LineChart<>(categoryAxis, valueAxis);
		}
		// JavaFX has no stacked line chart: a stacked line shows the running totals.
		boolean accumulate = stacked && model.getChartType() == ChartModel.ChartType.LINE;
		double[] totals = new double[model.getCategoryCount()];
		for (int s = 0; s < model.getSeriesCount(); s++) {
			XYChart.Series<String, Number> series = new XYChart.Series<>();
			series.setName(model.getSeriesName(s));
			for (int c = 0; c < model.getCategoryCount(); c++) {
				Number value = model.getValue(s, c);
				if (value != null) {
					totals[c] += value.doubleValue();
					series.getData().add(new XYChart.Data<>(categories.get(c), accumulate ? totals[c] : value));
				}
			}
			chart.getData().add(series);
		}
		return chart;
	}

	/**
	 * JavaFX gives series (and pie slice) i the looked-up colour CHART_COLOR_(i % 8 + 1); this maps them onto the
	 * application's palette so that series i gets {@code CHART_FILL_PAINT_COLORS[(i + 1) % length]}.
	 */
	private static String paletteStyle() {
		Color[] palette = LookAndFeel.CHART_FILL_PAINT_COLORS;
		StringBuilder style = new StringBuilder();
		for (int k = 1; k <= 8; k++) {
			Color c = palette[k % palette.length];
			String rgb = c.getRed() + "," + c.getGreen() + "," + c.getBlue();
			style.append("CHART_COLOR_").append(k).append(": rgb(").append(rgb).append(");")
					.append("CHART_COLOR_").append(k).append("_TRANS_20: rgba(").append(rgb).append(",0.2);")
					.append("CHART_COLOR_").append(k).append("_TRANS_70: rgba(").append(rgb).append(",0.7);");
		}
		return style.toString();
	}
}
