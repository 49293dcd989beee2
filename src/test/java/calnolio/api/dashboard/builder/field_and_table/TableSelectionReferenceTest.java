/*
 * Checks how a table element's selection reaches the dashboard data through the selection handler:
 * each test shows a TableDashboard, registers sink tables or a row key field bound to its view
 * key, drives the selection, sort or data on the event thread, then reads the sinks back. The
 * sinks and the field are registered after show in every test, and the table is only reachable
 * through the dashboard once show has found it. Expected rows put a dash in each column that a
 * reference kind leaves unfilled, such as the row columns for a column kind.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.ScriptTable;
import com.calnolio.lisa.report.SimpleTableReportViewer;
import com.calnolio.lisa.widgets.table.LNTable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.SwingUtilities;

import ln.base_data.num.Int32;
import ln.base_data.other.Bool;

import calnolio.api.dashboard.DashboardTableReferenceField;
import calnolio.api.dashboard.DashboardTableReferenceTable;
import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.configuration.TableConfiguration.TableLookAndFeelType;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.TableValueSourceType;
import calnolio.api.dashboard.data.ValueSourceType;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.find;
import static calnolio.api.dashboard.builder.field_and_table.TableDashboard.pressHeader;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * References to a table element's selection, registered by the dashboard definition through
 * {@code context.getDashboardTableSelectionHandler()}. Sink rows read "RowIndex ColumnIndex Focused Row_Id".
 */
class TableSelectionReferenceTest {

	/**
	 * Four columns that every reference kind writes into; kinds about columns leave RowIndex and
	 * Row_Id empty, kinds about rows leave ColumnIndex empty, and cell kinds fill all four.
	 */
	private static final DataRowMetaData SINK = new DataRowMetaData(List.of(new DataColumn("RowIndex", Int32.TYPE),
			new DataColumn("ColumnIndex", Int32.TYPE), new DataColumn("Focused", Bool.TYPE), new DataColumn("Row_Id", Int32.TYPE)));
	/**
	 * The expected strings take the flag text from Bool itself, so they match whatever form the
	 * sink's rows render a Bool in.
	 */
	private static final String F = Bool.FALSE.stringValue();
	private static final String T = Bool.TRUE.stringValue();

	/**
	 * JUnit makes a fresh test instance per method, so each test gets its own dashboard, which
	 * close shuts after the test.
	 */
	private final TableDashboard dashboard = new TableDashboard();

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	/**
	 * Makes an empty sink table under a fresh key, then registers it as a reference of the given
	 * kind on the dashboard's view key; the handler fills the sink from then on.
	 */
	private DashboardDataKey sink(TableValueSourceType type) {
		DashboardDataKey sinkKey = ExampleDataProvider.key();
		dashboard.data.setTable(sinkKey, new ScriptTable(SINK));
		dashboard.context.getDashboardTableSelectionHandler().addReferenceTable(ExampleElement.config(DashboardTableReferenceTable.class,
				"createBaseTableViewNodeKey", dashboard.viewKey, "getTableNodeKey", sinkKey, "getTableValueSourceType", type));
		return sinkKey;
	}

	/**
	 * Registers a field bound to the view key that receives the Id of the focused row, not its
	 * index, as the sort tests show.
	 */
	private DashboardDataKey rowKeyField() {
		DashboardDataKey fieldKey = ExampleDataProvider.key();
		dashboard.context.getDashboardTableSelectionHandler().addReferenceField(ExampleElement.config(DashboardTableReferenceField.class,
				"createBaseTableViewNodeKey", dashboard.viewKey, "getFieldNodeKey", fieldKey,
				"getSelectedValueSourceType", ValueSourceType.SelectedRowKey));
		return fieldKey;
	}

	/**
	 * The second changeSelection extends from the anchor (0, 1) to (1, 2), so rows 0 and 1 and
	 * columns 1 and 2 are selected and the lead cell (1, 2) is the focused one.
	 */
	@Test
	void eachReferenceKindFillsItsSinkFromTheSelection() throws Exception {
		dashboard.show(TableLookAndFeelType.STANDARD, Set.of());
		Map<TableValueSourceType, DashboardDataKey> sinks = new LinkedHashMap<>();
		for (TableValueSourceType type : List.of(TableValueSourceType.SelectedRows, TableValueSourceType.SelectedColumns,
				TableValueSourceType.SelectedCells, TableValueSourceType.ShownRows, TableValueSourceType.ShownColumns)) {
			sinks.put(type, sink(type));
		}
		DashboardDataKey rowKey = rowKeyField();
		SwingUtilities.invokeAndWait(() -> {
			dashboard.table.changeSelection(0, 1, false, false);
			dashboard.table.changeSelection(1, 2, false, true);
		});
		// Row_Id is the Id column, so view row 0 gives Id 1 and the focused row 1 gives Id 2.
		assertEquals(List.of("0 - " + F + " 1", "1 - " + T + " 2"), dashboard.rows(sinks.get(TableValueSourceType.SelectedRows)));
		assertEquals(List.of("- 1 " + F + " -", "- 2 " + T + " -"), dashboard.rows(sinks.get(TableValueSourceType.SelectedColumns)));
		// Four cells, 2 rows times 2 columns, only the lead cell (1, 2) focused.
		assertEquals(List.of("0 1 " + F + " 1", "0 2 " + F + " 1", "1 1 " + F + " 2", "1 2 " + T + " 2"),
				dashboard.rows(sinks.get(TableValueSourceType.SelectedCells)));
		// Shown kinds list every row or column of the view whether selected or not, still marking
		// the focus.
		assertEquals(List.of("0 - " + F + " 1", "1 - " + T + " 2", "2 - " + F + " 3"), dashboard.rows(sinks.get(TableValueSourceType.ShownRows)));
		assertEquals(List.of("- 0 " + F + " -", "- 1 " + F + " -", "- 2 " + T + " -"), dashboard.rows(sinks.get(TableValueSourceType.ShownColumns)));
		assertEquals(Int32.valueOf(2), dashboard.data.getValue(rowKey));
		// an outside change of the table keeps the focused cell selected
		SwingUtilities.invokeAndWait(() -> dashboard.data.setTable(dashboard.tableKey,
				StageDashboard.table(TableDashboard.META, 1, "Birne", 6, 2, "Apfel", 7)));
		// The new data drops Kiwi and changes a value of Birne; the extended selection over row 0
		// is gone and only the focused row 1, Id 2, is left, and the field keeps that Id.
		assertEquals(List.of("1 - " + T + " 2"), dashboard.rows(sinks.get(TableValueSourceType.SelectedRows)));
		assertEquals(Int32.valueOf(2), dashboard.data.getValue(rowKey));
	}

	/**
	 * Column 1 (Name) is hidden, so view column 1 is table column 2 and the sinks report table
	 * indices: shown 0 and 2, selected only 2.
	 */
	@Test
	void shownAndSelectedColumnsGiveTheTableColumnsOfAViewWithAHiddenColumn() throws Exception {
		dashboard.show(TableLookAndFeelType.STANDARD, Set.of(1));
		DashboardDataKey shown = sink(TableValueSourceType.ShownColumns);
		DashboardDataKey selected = sink(TableValueSourceType.SelectedColumns);
		SwingUtilities.invokeAndWait(() -> dashboard.table.changeSelection(0, 1, false, false));
		assertEquals(List.of("- 0 " + F + " -", "- 2 " + T + " -"), dashboard.rows(shown));
		assertEquals(List.of("- 2 " + T + " -"), dashboard.rows(selected));
	}

	/**
	 * After the descending sort on Id, view row 0 holds Kiwi, so the sink reports its source row 2
	 * and the field its Id 3.
	 */
	@Test
	void sortedViewRowsReferToTheirSourceRows() throws Exception {
		dashboard.show(TableLookAndFeelType.ORGANIZABLE, Set.of());
		DashboardDataKey selected = sink(TableValueSourceType.SelectedRows);
		DashboardDataKey rowKey = rowKeyField();
		dashboard.popup(0, "Absteigend sortieren");
		SwingUtilities.invokeAndWait(() -> dashboard.table.changeSelection(0, 1, false, false));
		assertEquals(List.of("2 - " + T + " 3"), dashboard.rows(selected));
		assertEquals(Int32.valueOf(3), dashboard.data.getValue(rowKey));
	}

	/**
	 * Nothing is selected, so every shown row is unfocused; the list follows the sorted view order
	 * while each entry keeps its source row index.
	 */
	@Test
	void shownRowsFollowASortWithNothingSelected() throws Exception {
		dashboard.show(TableLookAndFeelType.ORGANIZABLE, Set.of());
		DashboardDataKey shown = sink(TableValueSourceType.ShownRows);
		// a ctrl-click takes away the first cell, selected at start
		SwingUtilities.invokeAndWait(() -> dashboard.table.changeSelection(0, 0, true, false));
		dashboard.popup(0, "Absteigend sortieren");
		assertEquals(List.of("2 - " + F + " 3", "1 - " + F + " 2", "0 - " + F + " 1"), dashboard.rows(shown));
	}

	/**
	 * Unusable, the table shows in a report viewer; a left press on the Name header sorts it by
	 * name, so view row 0 is Apfel and the field gets Apfel's Id 2, not the Id 1 of table row 0.
	 */
	@Test
	void sortedReportRowsReferToTheirTableRows() throws Exception {
		dashboard.show(TableLookAndFeelType.STANDARD, Set.of(), "getUsability",
				ExampleElement.config(ComponentStateConfiguration.class, "getState", ComponentUsability.UNUSABLE));
		DashboardDataKey rowKey = rowKeyField();
		SwingUtilities.invokeAndWait(() -> {
			SimpleTableReportViewer viewer = find(dashboard.panel(), SimpleTableReportViewer.class);
			pressHeader(find(viewer, LNTable.class), 1, false);
			find(viewer, LNTable.class).changeSelection(0, 0, false, false);
		});
		assertEquals(Int32.valueOf(2), dashboard.data.getValue(rowKey));
	}
}
