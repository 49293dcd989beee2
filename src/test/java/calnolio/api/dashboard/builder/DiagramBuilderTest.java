/*
 * Checks that a diagram element shown on a live dashboard renders a JavaFX chart of the type its
 * look selects, with series and pie slices built from the row, category and value tables, and that
 * it redraws when the value table is replaced on the Swing thread. Each test builds its elements
 * through DiagramTables over the dashboard's example data, shows them, and then reads the chart
 * back. The chart helper finds the element's JFXPanel on the Swing thread and takes the first
 * child of its scene root on the FX thread. The series helper flattens an XY chart into a map from
 * series name to points, which the tests compare.
 */
package calnolio.api.dashboard.builder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.Chart;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.PieChart;
import javafx.scene.chart.StackedAreaChart;
import javafx.scene.chart.StackedBarChart;
import javafx.scene.chart.XYChart;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.DiagramConfiguration;
import calnolio.api.dashboard.configuration.DiagramConfiguration.DiagramLookAndFeelType;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.component;
import static calnolio.api.dashboard.StageDashboard.onEdt;
import static calnolio.api.dashboard.StageDashboard.onFx;
import static calnolio.api.dashboard.StageDashboard.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Job 15 on a shown dashboard: the diagram element's chart in each kind and the FX line chart show and follow the tables. */
class DiagramBuilderTest {

	/**
	 * JUnit Jupiter creates a new instance for each test by default, so each test gets its own
	 * window and data.
	 */
	private final StageDashboard dashboard = new StageDashboard();
	/**
	 * The three tables are written into the dashboard's data here, before any test shows an
	 * element.
	 */
	private final DiagramTables tables = new DiagramTables(dashboard.data);

	@AfterEach
	void close() throws Exception {
		// The FX line test closes this dashboard itself before opening a second one, so in that
		// test this is a second close on the same dashboard.
		dashboard.close();
	}

	/** @return the chart the element shows, read on the JavaFX thread, which must be of the type */
	private static <C extends Chart> C chart(StageDashboard dashboard, ExampleElement<?> element, Class<C> type) throws Exception {
		// The component lookup runs on the Swing thread, and the cast requires the diagram to be
		// hosted in a JFXPanel.
		JFXPanel panel = onEdt(() -> (JFXPanel) component(dashboard.panel(), element));
		// The scene graph is read on the FX thread, and assertInstanceOf both checks the chart's
		// type and casts it.
		return assertInstanceOf(type, onFx(() -> ((Parent) panel.getScene().getRoot()).getChildrenUnmodifiable().get(0)));
	}

	/** @return per series name its points as "category=value" */
	private static Map<String, List<String>> series(XYChart<?, ?> chart) throws Exception {
		return onFx(() -> {
			// Insertion order is kept, but assertEquals against a Map.of compares only content, so
			// series order is not checked by the callers.
			Map<String, List<String>> series = new LinkedHashMap<>();
			for (XYChart.Series<?, ?> one : chart.getData()) {
				List<String> points = new ArrayList<>();
				// Y values are cut to int, so "Januar=10" matches whether the chart holds Integer
				// or Double values.
				one.getData().forEach(point -> points.add(point.getXValue() + "=" + ((Number) point.getYValue()).intValue()));
				series.put(one.getName(), points);
			}
			return series;
		});
	}

	/** @return the height the element's chart is laid out in, once the JavaFX thread has set its scene */
	private static int height(StageDashboard dashboard, ExampleElement<?> element) throws Exception {
		// Both empty tasks act as barriers: work already queued on the FX thread, such as setting
		// the scene, finishes first, then Swing work queued behind it, so the height read next
		// reflects the laid-out chart.
		onFx(() -> null);
		onEdt(() -> null);
		return onEdt(() -> component(dashboard.panel(), element).getHeight());
	}

	@Test
	void diagramShowsTheValuesOfItsTablesAndFollowsAChange() throws Exception {
		// BAR with stacking on must give a StackedBarChart.
		ExampleElement<DiagramConfiguration> diagram = tables.diagram(DiagramLookAndFeelType.BAR, true);
		dashboard.show(diagram);
		XYChart<?, ?> chart = chart(dashboard, diagram, StackedBarChart.class);
		// A height above 100 pixels means the chart was given real space rather than a collapsed
		// size.
		assertTrue(height(dashboard, diagram) > 100);
		// Series names come from the row table's Name column and categories from the category
		// table, with values as DiagramTables seeds them: r1 gives 10 and 20, r2 gives 5 and 7.
		assertEquals(Map.of("Umsatz", List.of("Januar=10", "Februar=20"), "Kosten", List.of("Januar=5", "Februar=7")), series(chart));

		// The new value table holds a single entry, r2/c2 = 3. In the expected result, Umsatz
		// keeps its series with no points because its row is still in the row table, and Kosten
		// keeps only Februar=3.
		SwingUtilities.invokeAndWait(() -> dashboard.data.setTable(tables.values, table(DiagramTables.VALUES, "r2", "c2", 3)));
		assertEquals(Map.of("Umsatz", List.of(), "Kosten", List.of("Februar=3")), series(chart(dashboard, diagram, StackedBarChart.class)));
	}

	@Test
	void lineAreaAndPieShowTheValuesAddedUpWithRowsTheRowTableLacksAppended() throws Exception {
		// r2/c1 appears twice (5 and 3), and r3 is not in the row table. This table is set before
		// the elements are shown.
		dashboard.data.setTable(tables.values, table(DiagramTables.VALUES, "r1", "c1", 10, "r1", "c2", 20, "r2", "c1", 5, "r2", "c2", 7,
				"r2", "c1", 3, "r3", "c2", 1));
		ExampleElement<DiagramConfiguration> line = tables.diagram(DiagramLookAndFeelType.LINE, false);
		ExampleElement<DiagramConfiguration> area = tables.diagram(DiagramLookAndFeelType.AREA, true);
		ExampleElement<DiagramConfiguration> pie = tables.diagram(DiagramLookAndFeelType.CIRCLE, false);
		dashboard.show(line, area, pie);
		// Duplicates are added up, so Kosten's Januar is 5 + 3 = 8. r3 gets a series of its own,
		// named by its ID and placed after the table's rows, holding only Februar=1.
		Map<String, List<String>> expected = Map.of("Umsatz", List.of("Januar=10", "Februar=20"), "Kosten", List.of("Januar=8", "Februar=7"),
				"r3", List.of("Februar=1"));
		// The unstacked line chart and the stacked area chart give the same series.
		assertEquals(expected, series(chart(dashboard, line, LineChart.class)));
		assertEquals(expected, series(chart(dashboard, area, StackedAreaChart.class)));
		PieChart slices = chart(dashboard, pie, PieChart.class);
		// Each slice is a row summed over all categories: Umsatz 10 + 20 = 30, Kosten 8 + 7 = 15,
		// r3 = 1. Because this is a list comparison, slice order is checked as well.
		assertEquals(List.of("Umsatz=30", "Kosten=15", "r3=1"),
				onFx(() -> slices.getData().stream().map(slice -> slice.getName() + "=" + (int) slice.getPieValue()).toList()));
	}

	@Test
	void fxLineChartHasOneSeriesPerRowWithItsCategoriesAndFollowsAChange() throws Exception {
		ExampleElement<DiagramConfiguration> diagram = tables.diagram(DiagramLookAndFeelType.FX_LINE, false);
		dashboard.show(diagram);
		XYChart<?, ?> chart = chart(dashboard, diagram, LineChart.class);
		// on first display each category has its tick on the axis, in order
		List<Double> ticks = onFx(() -> {
			// A layout pass is forced on the FX thread so the category axis has placed its tick
			// marks before their positions are read.
			chart.getScene().getRoot().layout();
			List<Double> positions = new ArrayList<>();
			((CategoryAxis) chart.getXAxis()).getTickMarks().forEach(mark -> positions.add(mark.getPosition()));
			// The axis width is appended as an upper bound. With two categories the list is
			// [Januar tick, Februar tick, width], and the assertion needs the first tick at 0 or
			// more, the second strictly after it, and the second no further than the width.
			positions.add(chart.getXAxis().getWidth());
			return positions;
		});
		assertTrue(0 <= ticks.get(0) && ticks.get(0) < ticks.get(1) && ticks.get(1) <= ticks.get(2), ticks.toString());
		assertEquals(Map.of("Umsatz", List.of("Januar=10", "Februar=20"), "Kosten", List.of("Januar=5", "Februar=7")), series(chart));

		// r1/c2 is listed before r1/c1, and the expected points follow that order: Februar=30,
		// then Januar=40. Unlike in the bar chart, the Kosten row, which now has no values, gets
		// no series at all.
		SwingUtilities.invokeAndWait(() -> dashboard.data.setTable(tables.values, table(DiagramTables.VALUES, "r1", "c2", 30, "r1", "c1", 40)));
		assertEquals(Map.of("Umsatz", List.of("Februar=30", "Januar=40")), series(chart));
		// This dashboard is closed early so a second one can be opened within the same JavaFX
		// runtime.
		dashboard.close();
		// JavaFX outlives the closed window: a line chart shown afterwards gets its size too
		try (StageDashboard next = new StageDashboard()) {
			// The new tables are written into the second dashboard's own data.
			ExampleElement<DiagramConfiguration> again = new DiagramTables(next.data).diagram(DiagramLookAndFeelType.FX_LINE, false);
			next.show(again);
			assertTrue(height(next, again) > 100);
		}
	}
}
