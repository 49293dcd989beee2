/*
 * Builds the fixture shared by the diagram and legend tests. The constructor writes a row, a
 * category and a value table into the given example data under three keys, and diagram() returns
 * an element configured to read them. Each axis configuration points at a table's ID and Name
 * columns. The value configuration names the columns that hold the row ID, the category ID and the
 * value, which is how values are joined to rows and categories. Tests replace a table later by
 * passing the same key to setTable.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;

import java.util.List;

import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.text.Name;
import ln.base_data.text.Text;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.DiagramConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

/**
 * The row, category and value tables of a diagram, and diagram elements showing them: rows "Umsatz" and "Kosten",
 * categories "Januar" and "Februar" (IDs r1, r2 and c1, c2).
 */
final class DiagramTables {

	/**
	 * The row and category tables share this layout: a text ID, then a text display name.
	 */
	static final DataRowMetaData AXIS = new DataRowMetaData(List.of(new DataColumn("ID", Text.TYPE), new DataColumn("Name", Text.TYPE)));
	/**
	 * Each value row names a row ID, a category ID and an integer value. These column names must
	 * match the ones given to getValueConfiguration in diagram().
	 */
	static final DataRowMetaData VALUES = new DataRowMetaData(List.of(new DataColumn("Zeile", Text.TYPE),
			new DataColumn("Kategorie", Text.TYPE), new DataColumn("Wert", Int32.TYPE)));

	final DashboardDataKey rows = ExampleDataProvider.key();
	final DashboardDataKey categories = ExampleDataProvider.key();
	final DashboardDataKey values = ExampleDataProvider.key();

	DiagramTables(ExampleDataProvider data) {
		// The table arguments are read in pairs, ID then Name, one pair per row.
		data.setTable(rows, StageDashboard.table(AXIS, "r1", "Umsatz", "r2", "Kosten"));
		data.setTable(categories, StageDashboard.table(AXIS, "c1", "Januar", "c2", "Februar"));
		// The value arguments are read in triples: row ID, category ID, value.
		data.setTable(values, StageDashboard.table(VALUES, "r1", "c1", 10, "r1", "c2", 20, "r2", "c1", 5, "r2", "c2", 7));
	}

	/** The row axis, as a legend reads it too. */
	DiagramConfiguration.AxisConfiguration rowAxis() {
		return axis(rows);
	}

	private static DiagramConfiguration.AxisConfiguration axis(DashboardDataKey table) {
		// The arguments after the class alternate between a getter name and the value that getter
		// returns.
		return ExampleElement.config(DiagramConfiguration.AxisConfiguration.class, "getTableDataKey", table,
				"getIDColumnName", Name.valueOf("ID"), "getDisplayColumnName", Name.valueOf("Name"));
	}

	ExampleElement<DiagramConfiguration> diagram(DiagramConfiguration.DiagramLookAndFeelType look, boolean stacked) {
		// The look's enum name becomes the element's name, and the stacking flag is wrapped as a
		// Bool.
		return new ExampleElement<>(look.name(), new DiagramBuilder(), DiagramConfiguration.class,
				"getSelectedLookAndFeelType", look, "isStackRows", Bool.valueOf(stacked),
				"getRowConfiguration", axis(rows), "getCategoryConfiguration", axis(categories),
				"getValueConfiguration", ExampleElement.config(DiagramConfiguration.ValueConfiguration.class, "getTableDataKey", values,
						"getRowIDColumnName", Name.valueOf("Zeile"), "getCategoryIDColumnName", Name.valueOf("Kategorie"),
						"getValueColumnName", Name.valueOf("Wert")));
	}
}
