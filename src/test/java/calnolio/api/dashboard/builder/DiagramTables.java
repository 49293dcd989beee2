package calnolio.api.dashboard.builder;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.ScriptTable;

import java.util.List;

import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.text.Name;
import ln.base_data.text.Text;

import calnolio.api.dashboard.configuration.DiagramConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

/**
 * The row, category and value tables of a diagram, and diagram elements showing them: rows "Umsatz" and "Kosten",
 * categories "Januar" and "Februar" (IDs r1, r2 and c1, c2).
 */
final class DiagramTables {

	static final List<DataColumn> AXIS = List.of(new DataColumn("ID", Text.TYPE), new DataColumn("Name", Text.TYPE));
	static final List<DataColumn> VALUES = List.of(new DataColumn("Zeile", Text.TYPE), new DataColumn("Kategorie", Text.TYPE),
			new DataColumn("Wert", Int32.TYPE));

	final DashboardDataKey rows = ExampleDataProvider.key();
	final DashboardDataKey categories = ExampleDataProvider.key();
	final DashboardDataKey values = ExampleDataProvider.key();

	DiagramTables(ExampleDataProvider data) {
		data.setTable(rows, ShownDashboard.table(AXIS, new Object[]{"r1", "Umsatz"}, new Object[]{"r2", "Kosten"}));
		data.setTable(categories, ShownDashboard.table(AXIS, new Object[]{"c1", "Januar"}, new Object[]{"c2", "Februar"}));
		data.setTable(values, values(new Object[]{"r1", "c1", 10}, new Object[]{"r1", "c2", 20}, new Object[]{"r2", "c1", 5},
				new Object[]{"r2", "c2", 7}));
	}

	static ScriptTable values(Object[]... rows) {
		return ShownDashboard.table(VALUES, rows);
	}

	/** The row axis, as a legend reads it too. */
	DiagramConfiguration.AxisConfiguration rowAxis() {
		return axis(rows);
	}

	private static DiagramConfiguration.AxisConfiguration axis(DashboardDataKey table) {
		return ExampleElement.config(DiagramConfiguration.AxisConfiguration.class, "getTableDataKey", table,
				"getIDColumnName", Name.valueOf("ID"), "getDisplayColumnName", Name.valueOf("Name"));
	}

	ExampleElement<DiagramConfiguration> diagram(DiagramConfiguration.DiagramLookAndFeelType look, boolean stacked) {
		return new ExampleElement<>(look.name(), new DiagramBuilder(), DiagramConfiguration.class,
				"getSelectedLookAndFeelType", look, "isStackRows", Bool.valueOf(stacked),
				"getRowConfiguration", axis(rows), "getCategoryConfiguration", axis(categories),
				"getValueConfiguration", ExampleElement.config(DiagramConfiguration.ValueConfiguration.class, "getTableDataKey", values,
						"getRowIDColumnName", Name.valueOf("Zeile"), "getCategoryIDColumnName", Name.valueOf("Kategorie"),
						"getValueColumnName", Name.valueOf("Wert")));
	}
}
