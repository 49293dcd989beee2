/*
 * Shows a legend configured with the fixture's row axis and checks on the Swing thread which row
 * names it lists. Replacing the row table must update that same component in place.
 */
package calnolio.api.dashboard.builder;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.LegendConfiguration;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Job 16: the legend lists the rows of the diagram's row table. */
class LegendBuilderTest {

	@Test
	void legendListsEachRowOnceAndFollowsTheRowTable() throws Exception {
		try (StageDashboard dashboard = new StageDashboard()) {
			DiagramTables tables = new DiagramTables(dashboard.data);
			ExampleElement<LegendConfiguration> legend = new ExampleElement<>("Legende", new LegendBuilder(), LegendConfiguration.class,
					"getDiagramRowConfiguration", tables.rowAxis());
			dashboard.show(legend);
			SwingUtilities.invokeAndWait(() -> {
				JComponent shown = StageDashboard.component(dashboard.panel(), legend);
				assertEquals(List.of("Umsatz", "Kosten"), StageDashboard.texts(shown));
				// The two rows produce four child components.
				assertEquals(4, shown.getComponentCount());
				dashboard.data.setTable(tables.rows, StageDashboard.table(DiagramTables.AXIS,
						"r3", "Steuern", "r1", "Erlöse", "r3", "doppelt"));
				assertEquals(List.of("Steuern", "Erlöse"), StageDashboard.texts(shown));
			});
		}
	}
}
