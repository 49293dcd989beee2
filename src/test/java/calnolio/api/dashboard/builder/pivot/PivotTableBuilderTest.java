/*
 * Builds a pivot element over three tables, a row tree, a column tree and a value table, and
 * checks what its tree table shows and where its selection goes. define fills the tables and adds
 * the element to the example before each test; show displays the example and keeps the tree table,
 * which rowNames, columnNames and clickHeader then read or drive on the event thread. Column 0 of
 * the view is the tree column, so value columns start at 1. Sink tables are registered on the
 * pivot key after show and filled from the selection or the shown level.
 */
package calnolio.api.dashboard.builder.pivot;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.ScriptTable;
import com.calnolio.lisa.widgets.treetable.LNTreeTable;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;

import ln.base_data.modeling.table.ColumnDefinition.Hint;
import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.text.Name;
import ln.base_data.text.Text;

import calnolio.api.dashboard.DashboardTableReferenceTable;
import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.PivotTableConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.TableValueSourceType;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.button;
import static calnolio.api.dashboard.StageDashboard.find;
import static calnolio.api.dashboard.StageDashboard.onEdt;
import static calnolio.api.dashboard.StageDashboard.table;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Job 26 and the pivot part of job 25: a pivot element on the example's scene, shown as the caller
 * shows a dashboard. Rows: Nord (with Hamburg below) and Süd; columns: 2023 (with Q1 and Q2 below)
 * and 2024.
 */
class PivotTableBuilderTest {

	/**
	 * Id is the key; the level hint marks Ebene and the display name hint marks Name, so a level 1
	 * row sits below the level 0 row before it.
	 */
	private static final DataRowMetaData TREE_META = new DataRowMetaData(List.of(new DataColumn("Id", Text.TYPE, true),
			new DataColumn("Ebene", Int32.TYPE, false, Hint.LEVEL), new DataColumn("Name", Text.TYPE, false, Hint.DISPLAY_NAME)));
	/**
	 * Each value row names a row Id and a column Id; the element reads them through the row,
	 * column and value IDs of its configuration.
	 */
	private static final DataRowMetaData VALUE_META = new DataRowMetaData(List.of(new DataColumn("Zeile", Text.TYPE),
			new DataColumn("Spalte", Text.TYPE), new DataColumn("Wert", Int32.TYPE)));

	private final StageDashboard dashboard = new StageDashboard();
	private final ExampleDataProvider data = dashboard.data;
	private final DashboardDataKey rowKey = ExampleDataProvider.key();
	private final DashboardDataKey columnKey = ExampleDataProvider.key();
	private final DashboardDataKey valueKey = ExampleDataProvider.key();
	private final DashboardDataKey pivotKey = ExampleDataProvider.key();
	private LNTreeTable pivot;

	@BeforeEach
	void define() {
		// Nord (A) with Hamburg (A1) below, then Süd (B); the table index order A, A1, B is what
		// row sinks report.
		data.setTable(rowKey, table(TREE_META, "A", 0, "Nord", "A1", 1, "Hamburg", "B", 0, "Süd"));
		// Index order Y2023, Q1, Q2, Y2024; Q1 and Q2 sit below 2023 and 2024 has none.
		data.setTable(columnKey, table(TREE_META, "Y2023", 0, "2023", "Q1", 1, "Q1/2023", "Q2", 1, "Q2/2023", "Y2024", 0, "2024"));
		// No value for Nord and 2024, so that cell is empty; A/Q1 is only seen after drilling into
		// 2023.
		data.setTable(valueKey, table(VALUE_META, "A", "Y2023", 10, "A1", "Y2023", 7, "B", "Y2024", 5, "A", "Q1", 4));
		dashboard.example.overview.add(new ExampleElement<>("Pivot", new PivotTableBuilder(), PivotTableConfiguration.class,
				"getSelectedLookAndFeelType", PivotTableConfiguration.PivotTableLookAndFeelType.STANDARD,
				"getPivotTableKey", pivotKey,
				"getRowTableNodeKey", rowKey, "getRowTableDataRowMetaData", TREE_META,
				"getColumnTableNodeKey", columnKey, "getColumnTableDataRowMetaData", TREE_META,
				"getValueTableNodeKey", valueKey, "getValueTableDataRowMetaData", VALUE_META,
				"getRowID", Name.valueOf("Zeile"), "getColumnID", Name.valueOf("Spalte"), "getValueID", Name.valueOf("Wert")));
	}

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	/**
	 * Must run before any helper, since they all read the pivot field set here.
	 */
	private void show() throws Exception {
		dashboard.show();
		pivot = onEdt(() -> find(dashboard.panel(), LNTreeTable.class));
	}

	@Test
	void showsTheRowTreeTheTopLevelColumnsAndTheValues() throws Exception {
		show();
		SwingUtilities.invokeAndWait(() -> {
			JTable table = pivot.getTable();
			assertEquals(List.of("Nord", "Süd"), rowNames());
			// Nord has one child, Hamburg, but it starts collapsed, so only two rows show.
			assertEquals(1, pivot.getModel().getChildCount(pivot.getNodeForRow(0)));
			assertEquals(List.of("2023", "2024"), columnNames());
			// View (0, 1) is Nord under 2023, holding 10; (1, 2) is Süd under 2024, holding 5.
			assertEquals(Int32.valueOf(10), table.getValueAt(0, 1));
			assertNull(table.getValueAt(0, 2));
			assertEquals(Int32.valueOf(5), table.getValueAt(1, 2));
		});
	}

	@Test
	void clickOnAColumnLabelDrillsDownAndTheToolbarGoesBackUp() throws Exception {
		show();
		SwingUtilities.invokeAndWait(() -> {
			AbstractButton up = button(dashboard.panel(), "Eine Ebene höher");
			assertFalse(up.isEnabled());
			// Clicking a column without children keeps the level; clicking 2023 opens its
			// quarters, where Nord under Q1 is 4.
			clickHeader(2); // 2024 has no children
			assertEquals(List.of("2023", "2024"), columnNames());
			clickHeader(1);
			assertEquals(List.of("Q1/2023", "Q2/2023"), columnNames());
			assertEquals(Int32.valueOf(4), pivot.getTable().getValueAt(0, 1));
			assertTrue(up.isEnabled());
			up.doClick();
			assertEquals(List.of("2023", "2024"), columnNames());
			assertFalse(up.isEnabled());
		});
	}

	@Test
	void changedTablesAreShownOnTheLevelShownNow() throws Exception {
		show();
		SwingUtilities.invokeAndWait(() -> {
			clickHeader(1);
			// The drilled level stays after the value table is replaced; the checks run in a
			// second event task, after anything the change posted to the queue.
			data.setTable(valueKey, table(VALUE_META, "A", "Q2", 8));
		});
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(List.of("Q1/2023", "Q2/2023"), columnNames());
			assertNull(pivot.getTable().getValueAt(0, 1));
			// Only A/Q2 is left, so Q1 is empty and Q2 holds 8.
			assertEquals(Int32.valueOf(8), pivot.getTable().getValueAt(0, 2));
		});
	}

	@Test
	void expandButtonOpensAndClosesAllRows() throws Exception {
		show();
		SwingUtilities.invokeAndWait(() -> {
			// The same button expands all rows and, pressed again, collapses them; expanded,
			// Hamburg is row 1 with A1/2023 = 7.
			button(dashboard.panel(), "Alle Ebenen aufklappen").doClick();
			assertEquals(List.of("Nord", "Hamburg", "Süd"), rowNames());
			assertEquals(Int32.valueOf(7), pivot.getTable().getValueAt(1, 1));
			button(dashboard.panel(), "Alle Ebenen aufklappen").doClick();
			assertEquals(List.of("Nord", "Süd"), rowNames());
		});
	}

	@Test
	void selectedCellReachesTheCellAndColumnSinks() throws Exception {
		DashboardDataKey cellsKey = ExampleDataProvider.key();
		DashboardDataKey columnsKey = ExampleDataProvider.key();
		data.setTable(cellsKey, new ScriptTable(new DataRowMetaData(List.of(new DataColumn("RowIndex", Int32.TYPE),
				new DataColumn("ColumnIndex", Int32.TYPE), new DataColumn("Row_Id", Text.TYPE), new DataColumn("Column_Id", Text.TYPE), new DataColumn("Focused", Bool.TYPE)))));
		data.setTable(columnsKey, new ScriptTable(new DataRowMetaData(List.of(new DataColumn("ColumnIndex", Int32.TYPE),
				new DataColumn("Column_Id", Text.TYPE), new DataColumn("Focused", Bool.TYPE)))));
		show();
		SwingUtilities.invokeAndWait(() -> {
			dashboard.context.getDashboardTableSelectionHandler().addReferenceTable(sink(cellsKey, TableValueSourceType.SelectedCells));
			dashboard.context.getDashboardTableSelectionHandler().addReferenceTable(sink(columnsKey, TableValueSourceType.SelectedColumns));
			// View cell (1, 2) is Süd under 2024, which the sinks report by table index: row B is
			// index 2 and column Y2024 index 3.
			pivot.getTable().changeSelection(1, 2, false, false);
		});
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(List.of("2 3 B Y2024 true"), dashboard.rows(cellsKey));
			assertEquals(List.of("3 Y2024 true"), dashboard.rows(columnsKey));
			// the tree column has no column in the column table
			pivot.getTable().changeSelection(1, 0, false, false);
			assertEquals(List.of(), dashboard.rows(cellsKey));
			assertEquals(List.of(), dashboard.rows(columnsKey));
		});
	}

	@Test
	void shownColumnsFollowTheLevelWithNothingSelected() throws Exception {
		DashboardDataKey shownKey = ExampleDataProvider.key();
		data.setTable(shownKey, new ScriptTable(new DataRowMetaData(List.of(new DataColumn("ColumnIndex", Int32.TYPE),
				new DataColumn("Column_Id", Text.TYPE), new DataColumn("Focused", Bool.TYPE)))));
		show();
		SwingUtilities.invokeAndWait(() -> {
			dashboard.context.getDashboardTableSelectionHandler().addReferenceTable(sink(shownKey, TableValueSourceType.ShownColumns));
			// Shown columns report column table indices and Ids of the level shown: 0 and 3 at
			// top, 1 and 2 after drilling into 2023.
			assertEquals(List.of("0 Y2023 false", "3 Y2024 false"), dashboard.rows(shownKey));
			clickHeader(1);
			assertEquals(List.of("1 Q1 false", "2 Q2 false"), dashboard.rows(shownKey));
			button(dashboard.panel(), "Eine Ebene höher").doClick();
			assertEquals(List.of("0 Y2023 false", "3 Y2024 false"), dashboard.rows(shownKey));
		});
	}

	/**
	 * A reference table on the pivot key that hands the given sink key and kind to the selection
	 * handler.
	 */
	private DashboardTableReferenceTable sink(DashboardDataKey key, TableValueSourceType type) {
		return new DashboardTableReferenceTable() {
			@Override
			public DashboardDataKey createBaseTableViewNodeKey() {
				return pivotKey;
			}

			@Override
			public DashboardDataKey getTableNodeKey() {
				return key;
			}

			@Override
			public TableValueSourceType getTableValueSourceType() {
				return type;
			}
		};
	}

	/**
	 * Reads the node shown in each visible row, so collapsed children are left out.
	 */
	private List<String> rowNames() {
		List<String> names = new ArrayList<>();
		for (int row = 0; row < pivot.getTable().getRowCount(); row++) {
			names.add(pivot.getNodeForRow(row).toString());
		}
		return names;
	}

	private List<String> columnNames() {
		List<String> names = new ArrayList<>();
		// Starts at 1 to skip the tree column and reads the label of header row 0.
		for (int column = 1; column < pivot.getTable().getColumnCount(); column++) {
			names.add(String.valueOf(pivot.getModel().getColumnLabel(column, 0)));
		}
		return names;
	}

	/**
	 * Sends a left click to the middle of the header cell straight to the header, so callers run
	 * it on the event thread.
	 */
	private void clickHeader(int column) {
		JTableHeader header = pivot.getTable().getTableHeader();
		Rectangle cell = header.getHeaderRect(column);
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
				cell.x + cell.width / 2, cell.y + cell.height / 2, 1, false, MouseEvent.BUTTON1));
	}
}
