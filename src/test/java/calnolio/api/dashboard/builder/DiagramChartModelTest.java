package calnolio.api.dashboard.builder;

import com.calnolio.lisa.chart.ChartModel;
import com.calnolio.lisa.chart.ChartModel.ChartType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.DiagramConfiguration;
import calnolio.api.dashboard.configuration.DiagramConfiguration.DiagramLookAndFeelType;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Job 15: the chart model of each diagram kind, made as DiagramBuilder makes it, shows and follows the tables. */
class DiagramChartModelTest {

	private ExampleDataProvider data = new ExampleDataProvider();
	private DiagramTables tables = new DiagramTables(data);

	private DiagramChartModel model(ExampleElement<DiagramConfiguration> element) {
		return new DiagramChartModel(data, element.getLayoutConfiguration(), element.isValid());
	}

	private static List<String> seriesNames(ChartModel model) {
		List<String> names = new ArrayList<>();
		for (int s = 0; s < model.getSeriesCount(); s++) {
			names.add(model.getSeriesName(s));
		}
		return names;
	}

	private static List<String> categoryNames(ChartModel model) {
		List<String> names = new ArrayList<>();
		for (int c = 0; c < model.getCategoryCount(); c++) {
			names.add(model.getCategoryName(c));
		}
		return names;
	}

	/** @return per series its value in each category */
	private static List<List<Number>> values(ChartModel model) {
		List<List<Number>> values = new ArrayList<>();
		for (int s = 0; s < model.getSeriesCount(); s++) {
			Number[] row = new Number[model.getCategoryCount()];
			for (int c = 0; c < row.length; c++) {
				row[c] = model.getValue(s, c);
			}
			values.add(Arrays.asList(row));
		}
		return values;
	}

	@Test
	void eachKindShowsTheTablesValuesAndFollowsAChange() {
		List<ChartType> types = List.of(ChartType.BAR, ChartType.LINE, ChartType.AREA, ChartType.CIRCLE);
		List<DiagramLookAndFeelType> looks = List.of(DiagramLookAndFeelType.BAR, DiagramLookAndFeelType.LINE,
				DiagramLookAndFeelType.AREA, DiagramLookAndFeelType.CIRCLE);
		for (int i = 0; i < looks.size(); i++) {
			for (boolean stacked : new boolean[]{false, true}) {
				data = new ExampleDataProvider();
				tables = new DiagramTables(data);
				DiagramChartModel model = model(tables.diagram(looks.get(i), stacked));
				String kind = looks.get(i) + (stacked ? " gestapelt" : "");
				assertEquals(types.get(i), model.getChartType(), kind);
				assertEquals(stacked, model.isStacked(), kind);
				assertEquals(List.of("Umsatz", "Kosten"), seriesNames(model), kind);
				assertEquals(List.of("Januar", "Februar"), categoryNames(model), kind);
				assertEquals(List.of(List.of(10.0, 20.0), List.of(5.0, 7.0)), values(model), kind);

				AtomicInteger changes = new AtomicInteger();
				model.addChangeListener(e -> changes.incrementAndGet());
				data.setTable(tables.values, StageDashboard.table(DiagramTables.VALUES, "r1", "c1", 1, "r2", "c2", 2));
				assertEquals(1, changes.get(), kind);
				assertEquals(List.of(Arrays.asList(1.0, null), Arrays.asList(null, 2.0)), values(model), kind);
			}
		}
	}

	@Test
	void valueTableIdsAreAddedRepeatedValuesSummedAndRowTableChangesFollowed() {
		data.setTable(tables.values, StageDashboard.table(DiagramTables.VALUES, "r1", "c1", 10, "r1", "c1", 5, "r3", "c3", 1));
		DiagramChartModel model = model(tables.diagram(DiagramLookAndFeelType.BAR, false));
		assertEquals(List.of("Umsatz", "Kosten", "r3"), seriesNames(model));
		assertEquals(List.of("Januar", "Februar", "c3"), categoryNames(model));
		assertEquals(List.of(Arrays.asList(15.0, null, null), Arrays.asList(null, null, null), Arrays.asList(null, null, 1.0)),
				values(model));

		// the first row of an ID names it; the order is that of the row table
		data.setTable(tables.rows, StageDashboard.table(DiagramTables.AXIS, "r3", "Steuern", "r1", "Erlöse", "r3", "doppelt"));
		assertEquals(List.of("Steuern", "Erlöse"), seriesNames(model));
		assertEquals(List.of(Arrays.asList(null, null, 1.0), Arrays.asList(15.0, null, null)), values(model));
	}
}
