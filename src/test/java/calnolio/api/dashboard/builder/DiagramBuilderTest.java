package calnolio.api.dashboard.builder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.chart.CategoryAxis;
import javafx.scene.chart.LineChart;
import javafx.scene.chart.StackedBarChart;
import javafx.scene.chart.XYChart;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.DiagramConfiguration;
import calnolio.api.dashboard.configuration.DiagramConfiguration.DiagramLookAndFeelType;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.component;
import static calnolio.api.dashboard.StageDashboard.onEdt;
import static calnolio.api.dashboard.StageDashboard.onFx;
import static calnolio.api.dashboard.StageDashboard.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Job 15 on a shown dashboard: the diagram element's chart and the FX line chart show and follow the tables. */
class DiagramBuilderTest {

	/** @return the chart the element shows, read on the JavaFX thread */
	private static XYChart<?, ?> chart(StageDashboard dashboard, ExampleElement<?> element) throws Exception {
		JFXPanel panel = onEdt(() -> (JFXPanel) component(dashboard.panel(), element));
		return onFx(() -> (XYChart<?, ?>) ((Parent) panel.getScene().getRoot()).getChildrenUnmodifiable().get(0));
	}

	/** @return per series name its points as "category=value" */
	private static Map<String, List<String>> series(XYChart<?, ?> chart) throws Exception {
		return onFx(() -> {
			Map<String, List<String>> series = new LinkedHashMap<>();
			for (XYChart.Series<?, ?> one : chart.getData()) {
				List<String> points = new ArrayList<>();
				one.getData().forEach(point -> points.add(point.getXValue() + "=" + ((Number) point.getYValue()).intValue()));
				series.put(one.getName(), points);
			}
			return series;
		});
	}

	/** @return the height the element's chart is laid out in, once the JavaFX thread has set its scene */
	private static int height(StageDashboard dashboard, ExampleElement<?> element) throws Exception {
		onFx(() -> null);
		onEdt(() -> null);
		return onEdt(() -> component(dashboard.panel(), element).getHeight());
	}

	@Test
	void diagramShowsTheValuesOfItsTablesAndFollowsAChange() throws Exception {
		try (StageDashboard dashboard = new StageDashboard()) {
			DiagramTables tables = new DiagramTables(dashboard.data);
			ExampleElement<DiagramConfiguration> diagram = tables.diagram(DiagramLookAndFeelType.BAR, true);
			dashboard.show(diagram);
			XYChart<?, ?> chart = chart(dashboard, diagram);
			assertInstanceOf(StackedBarChart.class, chart);
			assertTrue(height(dashboard, diagram) > 100);
			assertEquals(Map.of("Umsatz", List.of("Januar=10", "Februar=20"), "Kosten", List.of("Januar=5", "Februar=7")), series(chart));

			SwingUtilities.invokeAndWait(() -> dashboard.data.setTable(tables.values,
					table(DiagramTables.VALUES, "r2", "c2", 3)));
			assertEquals(Map.of("Umsatz", List.of(), "Kosten", List.of("Februar=3")), series(chart(dashboard, diagram)));
		}
	}

	@Test
	void fxLineChartHasOneSeriesPerRowWithItsCategoriesAndFollowsAChange() throws Exception {
		try (StageDashboard dashboard = new StageDashboard()) {
			DiagramTables tables = new DiagramTables(dashboard.data);
			ExampleElement<DiagramConfiguration> diagram = tables.diagram(DiagramLookAndFeelType.FX_LINE, false);
			dashboard.show(diagram);
			XYChart<?, ?> chart = chart(dashboard, diagram);
			assertInstanceOf(LineChart.class, chart);
			// on first display each category has its tick on the axis, in order
			List<Double> ticks = onFx(() -> {
				chart.getScene().getRoot().layout();
				List<Double> positions = new ArrayList<>();
				((CategoryAxis) chart.getXAxis()).getTickMarks().forEach(mark -> positions.add(mark.getPosition()));
				positions.add(chart.getXAxis().getWidth());
				return positions;
			});
			assertTrue(0 <= ticks.get(0) && ticks.get(0) < ticks.get(1) && ticks.get(1) <= ticks.get(2), ticks.toString());
			assertEquals(Map.of("Umsatz", List.of("Januar=10", "Februar=20"), "Kosten", List.of("Januar=5", "Februar=7")), series(chart));

			SwingUtilities.invokeAndWait(() -> dashboard.data.setTable(tables.values,
					table(DiagramTables.VALUES, "r1", "c2", 30, "r1", "c1", 40)));
			assertEquals(Map.of("Umsatz", List.of("Februar=30", "Januar=40")), series(chart));
		}
		// JavaFX outlives the closed window: a line chart shown afterwards gets its size too
		try (StageDashboard dashboard = new StageDashboard()) {
			ExampleElement<DiagramConfiguration> diagram = new DiagramTables(dashboard.data).diagram(DiagramLookAndFeelType.FX_LINE, false);
			dashboard.show(diagram);
			assertTrue(height(dashboard, diagram) > 100);
		}
	}
}
