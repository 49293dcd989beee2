/*
 * Renders a dashboard diagram as a JavaFX line chart inside a Swing panel. The constructor builds
 * the scene, axes and an empty series list on the JavaFX thread, then hands them to ChartUpdater.
 * When enabled, ChartUpdater registers with the DataProvider and rebuilds the whole chart on every
 * change, always on the JavaFX thread. Each row ID in the value table becomes one series, and each
 * category label becomes one x position.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.datawrapper.data.InputDataRow;
import com.calnolio.lisa.util.LookAndFeel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.NumberAxis;
import javafx.scene.chart.XYChart;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

import ln.base_data.modeling.table.ListBasedTable;

import calnolio.api.dashboard.configuration.DiagramConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.Nullable;

/**
 * This class is responsible for creating a LineChart.
 */
public class FXLineChart extends JFXPanel {
	/**
	 * Holds the nodes built by the constructor and replaces all series, categories and axis bounds
	 * on each refresh instead of patching them.
	 */
	private static class ChartUpdater implements DataProvider.DataProviderListener {
		private final DashboardContext context;
		private final DiagramConfiguration configuration;
		private final AxisLabelLookup categoryLabels = new AxisLabelLookup();
		private final AxisLabelLookup rowLabels = new AxisLabelLookup();
		private final LineChart<String, Number> chart;
		private final CategoryAxis categoryAxis;
		private final NumberAxis valueAxis;
		private final ObservableList<XYChart.Series<String, Number>> series;
		/**
		 * When false, no listeners are registered and refresh returns at once, so the chart keeps
		 * its empty series and initial axis range.
		 */
		private final boolean enabled;

		private ChartUpdater(DashboardContext context, DiagramConfiguration configuration, LineChart<String, Number> lineChart, CategoryAxis categoryAxis, NumberAxis valueAxis,
							 ObservableList<XYChart.Series<String, Number>> series, boolean enabled) {
			this.context = context;
			this.configuration = configuration;
			this.chart = lineChart;
			this.categoryAxis = categoryAxis;
			this.valueAxis = valueAxis;
			this.series = series;
			this.enabled = enabled;

			if (enabled) {
				// A set, so a key shared by several axis configurations registers this listener
				// once; the category key is skipped for the CIRCLE look and feel.
				Set<DashboardDataKey> dataKeys = new HashSet<>();
				if (configuration.getSelectedLookAndFeelType() != DiagramConfiguration.DiagramLookAndFeelType.CIRCLE) {
					dataKeys.add(configuration.getCategoryConfiguration().getTableDataKey());
				}
				dataKeys.add(configuration.getRowConfiguration().getTableDataKey());
				dataKeys.add(configuration.getValueConfiguration().getTableDataKey());

				DataProvider provider = context.getDataProvider();
				for (DashboardDataKey key : dataKeys) {
					provider.addDataProviderListener(key, this);
				}
			}
			// Runs the first fill directly; the constructor is itself invoked inside
			// Platform.runLater, so this is already on the JavaFX thread.
			refresh();
		}

		@Override
		public void valuesChanged(@Nullable Object oldValue, Object newValue) {
			// The provider may call from any thread, so the rebuild is queued onto the JavaFX
			// thread, where scene graph changes belong.
			Platform.runLater(this::refresh);
		}

		private void refresh() {
			if (!enabled) {
				return;
			}

			// Emptied first so data from an earlier refresh never mixes with the new tables.
			categoryLabels.clear();
			rowLabels.clear();
			series.clear();

			DataProvider dataProvider = context.getDataProvider();
			categoryLabels.loadFrom(dataProvider, configuration.getCategoryConfiguration());
			rowLabels.loadFrom(dataProvider, configuration.getRowConfiguration());

			final ListBasedTable valueTable = dataProvider.getTable(configuration.getValueConfiguration()
					.getTableDataKey());

			String categoryIDColumn = configuration.getValueConfiguration().getCategoryIDColumnName().stringValue();
			String rowIDColumn = configuration.getValueConfiguration().getRowIDColumnName().stringValue();
			String valueColumn = configuration.getValueConfiguration().getValueColumnName().stringValue();

			// Insertion order keeps series in first-seen row ID order, which fixes the seriesN
			// style class used for coloring below.
			Map<String, XYChart.Series<String, Number>> rowIdToSeriesMap = new LinkedHashMap<>();
			// Both limits start at 0, so the value axis always includes zero even if all values
			// share one sign.
			double lowerLimit = 0;
			double upperLimit = 0;

			// Prepare category axis
			List<String> categoryValues = new ArrayList<>();
			for (int i = 0; i < categoryLabels.size(); i++) {
				categoryValues.add(categoryLabels.labelFor(categoryLabels.keyAt(i)));
			}

			categoryAxis.setCategories(FXCollections.observableArrayList(categoryValues));

			for (final Iterator valueIterator = valueTable.iterator(); valueIterator.hasNext(); ) {
				InputDataRow dataRow = (InputDataRow) valueIterator.next();

				String categoryID = dataRow.getString(categoryIDColumn);
				String rowID = dataRow.getString(rowIDColumn);

				XYChart.Series<String, Number> series = rowIdToSeriesMap.get(rowID);

				if (series == null) {
					series = new XYChart.Series<>();
					String name = rowLabels.labelFor(rowID);
					series.setName(name);
					rowIdToSeriesMap.put(rowID, series);
				}

				double value = dataRow.getDouble(valueColumn);

				if (value < lowerLimit) {
					lowerLimit = value;
				}

				if (value > upperLimit) {
					upperLimit = value;
				}

				XYChart.Data<String, Number> dataPoint = new XYChart.Data<>(categoryLabels.labelFor(categoryID), value);
				series.getData().add(dataPoint);
			}

			// Example: values 20 and 300 give bounds 0 to 350 and tick unit max(100, 3) = 100;
			// values -250 and 80 give -250 to 130, tick unit again 100.
			valueAxis.setLowerBound(lowerLimit);
			valueAxis.setUpperBound(upperLimit + 50);
			valueAxis.setTickUnit(Math.max(100, (upperLimit - lowerLimit) / 100));

			for (XYChart.Series<String, Number> xySeries : rowIdToSeriesMap.values()) {
				this.series.add(xySeries);
			}

			// Applies CSS now so the chart's generated nodes carry their style classes and
			// lookupAll below finds them.
			chart.applyCss();

			for (Node gridLine : chart.lookupAll(".chart-vertical-grid-lines")) {
				gridLine.setStyle("-fx-stroke: black;-fx-stroke-dash-array: null;");
			}

			for (Node gridLine : chart.lookupAll(".chart-horizontal-grid-lines")) {
				gridLine.setStyle("-fx-stroke: black;-fx-stroke-dash-array: null;");
			}

			Set<Node> tickLines = new HashSet<>(chart.lookupAll(".axis-tick-mark"));
			tickLines.addAll(chart.lookupAll(".axis-minor-tick-mark"));

			for (Node tickLine : tickLines) {
				tickLine.setStyle("-fx-stroke: black;");
			}

			// Removes point markers from drawing and layout, on top of setCreateSymbols(false).
			for (Node node : chart.lookupAll(".chart-line-symbol")) {
				node.setVisible(false);
				node.setManaged(false);
			}

			for (int i = 0; i < rowIdToSeriesMap.size(); i++) {
				Set<Node> nodes = chart.lookupAll(".chart-series-line.series" + i);

				// The palette index is shifted by one and wraps: with 5 colors, series 0 takes
				// entry 1 and series 4 takes entry 0.
				int colorIndex = (i + 1) % LookAndFeel.ALTERNATIVE_HICHERT_CHART_FILL_PAINT_COLORS.length;
				java.awt.Color color = LookAndFeel.ALTERNATIVE_HICHERT_CHART_FILL_PAINT_COLORS[colorIndex];

				for (Node node : nodes) {
					node.setStyle("-fx-stroke: rgb("
							+ color.getRed() + ", "
							+ color.getGreen() + ", "
							+ color.getBlue() + ") 0%");
				}
			}
		}
	}

	/**
	 * Constructor method
	 * @param context DashboardContext
	 * @param configuration DiagramConfiguration
	 * @param enabled whether the chart is filled with data and listens for data changes
	 */
	public FXLineChart(final DashboardContext context, final DiagramConfiguration configuration, final boolean enabled) {
		// Build the panel in the Javafx thread
		Platform.runLater(() -> {
			// Prepare grid panel to hold everything
			GridPane gridPane = new GridPane();
			gridPane.setStyle("-fx-background-color: transparent;");
			Scene scene = new Scene(gridPane, Color.TRANSPARENT);

			// Category axis
			CategoryAxis xAxis = new CategoryAxis();
			xAxis.setGapStartAndEnd(false);
			xAxis.setStartMargin(10);
			xAxis.setEndMargin(50);

			// Value axis
			NumberAxis yAxis = new NumberAxis(-100, 100, 5);

			xAxis.setTickLabelFont(Font.font("Segoe UI", 11));
			yAxis.setTickLabelFont(Font.font("Segoe UI", 11));

			// Data model
			ObservableList<XYChart.Series<String, Number>> data = FXCollections.observableArrayList();

			LineChart<String, Number> chart = new LineChart<>(xAxis, yAxis, data);

			// Symbols, legend and grid lines are off and only zero lines show; refresh still
			// restyles any grid and tick nodes it finds.
			chart.setCreateSymbols(false);
			chart.setLegendVisible(false);
			chart.setHorizontalGridLinesVisible(false);
			chart.setVerticalGridLinesVisible(false);
			chart.setVerticalZeroLineVisible(true);
			chart.setHorizontalZeroLineVisible(true);
			chart.setStyle("-fx-background-color: transparent;");

			gridPane.add(chart, 0, 0);
			setScene(scene);

			// Not stored: the updater fills the chart in its constructor and is reached later only
			// through provider callbacks.
			new ChartUpdater(context, configuration, chart, xAxis, yAxis, data, enabled);
		});
	}
}
