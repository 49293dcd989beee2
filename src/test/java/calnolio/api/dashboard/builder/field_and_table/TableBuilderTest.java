/*
 * Uses a TableDashboard that starts with the rows 1 Birne 5, 2 Apfel 7 and 3 Kiwi 5 to test
 * TableBuilder's STANDARD and ORGANIZABLE looks. The STANDARD test edits, adds, removes and moves
 * rows through the ListEditor and its buttons. A data provider listener records the provider's
 * rows after each change. The ORGANIZABLE tests sort and filter through header clicks and header
 * popup entries, then check that only the shown order changes while the stored rows stay as they
 * were. Swing work runs in invokeAndWait or onEdt, and the modal filter dialog is driven from a
 * second thread.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.report.SimpleTableReportViewer;
import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.table.LNTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ln.base_data.num.Int32;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.configuration.TableConfiguration.TableLookAndFeelType;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.awaitDialog;
import static calnolio.api.dashboard.StageDashboard.button;
import static calnolio.api.dashboard.StageDashboard.find;
import static calnolio.api.dashboard.StageDashboard.onEdt;
import static calnolio.api.dashboard.builder.field_and_table.TableDashboard.pressHeader;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A table element built by {@link TableBuilder} in the STANDARD and ORGANIZABLE looks, used as a user does.
 */
class TableBuilderTest {

	private final TableDashboard dashboard = new TableDashboard();

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	@Test
	void standardTableWritesEditsAddedRemovedAndMovedRowsToTheDataProvider() throws Exception {
		dashboard.show(TableLookAndFeelType.STANDARD, Set.of());
		LNTable table = dashboard.table;
		List<List<String>> written = new ArrayList<>();
		// Every change the provider reports appends a snapshot of its rows, so the last entry is
		// the latest written state.
		dashboard.data.addDataProviderListener(dashboard.tableKey, (oldValue, newValue) -> written.add(dashboard.rows(dashboard.tableKey)));
		ListEditor editor = (ListEditor) SwingUtilities.getAncestorOfClass(ListEditor.class, table);
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(0, 1, false, false);
			// Column 1 is the name column; the row is selected first so it is still selected once
			// the edit ends.
			table.editCellAt(0, 1);
			JTextField text = find(table, JTextField.class);
			text.setText("Banane");
			// Enter ends the edit, and the edited row stays selected
			text.postActionEvent();
			assertFalse(table.isEditing());
			assertTrue(button(editor, "Entfernen").isEnabled());
		});
		assertEquals(List.of("1 Banane 5", "2 Apfel 7", "3 Kiwi 5"), written.get(written.size() - 1));
		// a key entered in the empty row adds a row
		SwingUtilities.invokeAndWait(() -> table.setValueAt(Int32.valueOf(4), 3, 0));
		assertEquals(List.of("1 Banane 5", "2 Apfel 7", "3 Kiwi 5", "4 - -"), written.get(written.size() - 1));
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(1, 0, false, false);
			// Removes row 1, Apfel.
			button(editor, "Entfernen").doClick();
		});
		assertEquals(List.of("1 Banane 5", "3 Kiwi 5", "4 - -"), written.get(written.size() - 1));
		SwingUtilities.invokeAndWait(() -> {
			table.changeSelection(0, 0, false, false);
			// Moving row 0 (Banane) down swaps it with Kiwi.
			button(editor, "Nach unten").doClick();
		});
		assertEquals(List.of("3 Kiwi 5", "1 Banane 5", "4 - -"), written.get(written.size() - 1));
	}

	@Test
	void unusableTableShowsItsRowsInTheSortableReportView() throws Exception {
		dashboard.show(TableLookAndFeelType.STANDARD, Set.of(), "getUsability",
				ExampleElement.config(ComponentStateConfiguration.class, "getState", ComponentUsability.UNUSABLE));
		SwingUtilities.invokeAndWait(() -> {
			SimpleTableReportViewer viewer = find(dashboard.panel(), SimpleTableReportViewer.class);
			assertTrue(viewer.isShowing());
			// The unusable table shows a report viewer instead, and the editable table stays
			// hidden.
			assertFalse(dashboard.table.isShowing());
			LNTable report = find(viewer, LNTable.class);
			assertEquals(List.of("Birne", "Apfel", "Kiwi"), TableDashboard.names(report, report.getRowCount()));
			// One press on column 1 sorts the report by name ascending.
			pressHeader(report, 1, false);
			assertEquals(List.of("Apfel", "Birne", "Kiwi"), TableDashboard.names(report, report.getRowCount()));
		});
	}

	@Test
	void headerClickCyclesTheSortOfTheViewOnly() throws Exception {
		dashboard.show(TableLookAndFeelType.ORGANIZABLE, Set.of());
		List<List<String>> shown = new ArrayList<>();
		// Each press is a separate event-thread task that records the order shown after it.
		for (int click = 0; click < 3; click++) {
			SwingUtilities.invokeAndWait(() -> {
				pressHeader(dashboard.table, 1, false);
				shown.add(dashboard.shownNames());
			});
		}
		// The sort cycles ascending, descending, then back to the stored order.
		assertEquals(List.of(List.of("Apfel", "Birne", "Kiwi"), List.of("Kiwi", "Birne", "Apfel"), List.of("Birne", "Apfel", "Kiwi")), shown);
		// The provider keeps its original order, so the sort affects the view only.
		assertEquals(List.of("1 Birne 5", "2 Apfel 7", "3 Kiwi 5"), dashboard.rows(dashboard.tableKey));
	}

	@Test
	void headerPopupSortsAscendingDescendingAndNot() throws Exception {
		dashboard.show(TableLookAndFeelType.ORGANIZABLE, Set.of());
		// Descending on the amounts 5, 7, 5 puts Apfel first, and Birne and Kiwi keep their
		// original order between them.
		dashboard.popup(2, "Absteigend sortieren");
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of("Apfel", "Birne", "Kiwi"), dashboard.shownNames()));
		// Descending on the keys 3, 2, 1 gives Kiwi, Apfel, Birne.
		dashboard.popup(0, "Absteigend sortieren");
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of("Kiwi", "Apfel", "Birne"), dashboard.shownNames()));
		dashboard.popup(1, "Aufsteigend sortieren");
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of("Apfel", "Birne", "Kiwi"), dashboard.shownNames()));
		dashboard.popup(1, "Keine Sortierung");
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of("Birne", "Apfel", "Kiwi"), dashboard.shownNames()));
	}

	@Test
	void organizableTableTakesAChangeMadeBeforeItIsFirstAskedFor() {
		// The provider is built before the table is replaced and before anything asks it for data,
		// and it must still report the one-row table.
		OrganizableTableProvider provider = new OrganizableTableProvider(dashboard.data, dashboard.tableKey, TableDashboard.META);
		dashboard.data.setTable(dashboard.tableKey, StageDashboard.table(TableDashboard.META, 1, "Birne", 5));
		assertEquals(1, provider.getEditableTable().size());
	}

	@Test
	void filterKeepsTheChosenValuesAndDisablingItRestoresAllRows() throws Exception {
		dashboard.show(TableLookAndFeelType.ORGANIZABLE, Set.of());
		// the filter dialog is modal: the value 5 is picked and confirmed once it shows
		Future<?> filtering = Executors.newSingleThreadExecutor().submit(() -> {
			dashboard.popup(2, "Filter aktivieren");
			return null;
		});
		JDialog dialog = awaitDialog();
		onEdt(() -> {
			// Picks the key 5, which keeps Birne and Kiwi, and confirms through the root pane's
			// default button.
			find(dialog, SimpleTableReportViewer.class).setSelectedRowKeys(Set.of(Int32.valueOf(5)));
			dialog.getRootPane().getDefaultButton().doClick();
			return null;
		});
		// Waits until popup returns, and rethrows any failure from that thread.
		filtering.get();
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of("Birne", "Kiwi"), dashboard.shownNames()));
		// The filter hides Apfel from the view only; the provider still holds all three rows.
		assertEquals(3, dashboard.rows(dashboard.tableKey).size());
		dashboard.popup(2, "Filter deaktivieren");
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of("Birne", "Apfel", "Kiwi"), dashboard.shownNames()));
	}
}
