package calnolio.api.dashboard.builder;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import calnolio.api.dashboard.configuration.LegendConfiguration;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Job 16: the legend lists the rows of the diagram's row table. */
class LegendBuilderTest {

	private static List<String> labels(JComponent legend) {
		List<String> labels = new ArrayList<>();
		for (Component child : legend.getComponents()) {
			if (child instanceof JLabel) {
				labels.add(((JLabel) child).getText());
			}
		}
		return labels;
	}

	@Test
	void legendListsEachRowOnceAndFollowsTheRowTable() throws Exception {
		try (ShownDashboard dashboard = new ShownDashboard()) {
			DiagramTables tables = new DiagramTables(dashboard.example.dataProvider);
			ExampleElement<LegendConfiguration> legend = new ExampleElement<>("Legende", new LegendBuilder(), LegendConfiguration.class,
					"getDiagramRowConfiguration", tables.rowAxis());
			dashboard.show(legend);
			SwingUtilities.invokeAndWait(() -> {
				JComponent shown = dashboard.componentOf(legend);
				assertEquals(List.of("Umsatz", "Kosten"), labels(shown));
				assertEquals(4, shown.getComponentCount());
				dashboard.example.dataProvider.setTable(tables.rows, ShownDashboard.table(DiagramTables.AXIS,
						new Object[]{"r3", "Steuern"}, new Object[]{"r1", "Erlöse"}, new Object[]{"r3", "doppelt"}));
				assertEquals(List.of("Steuern", "Erlöse"), labels(shown));
			});
		}
	}
}
