/*
 * Tests the LIST and CHECK_BOX_VERTICAL looks of a TableBuilder table. The choices come from
 * CHOICES rows under choicesKey, supplied through a DashboardTableProvider. Each choice made is
 * written as one CHOSEN row under chosenKey. show() reloads the three choices A/Alpha, B/Beta,
 * C/Gamma and builds the element, and the tests then click or select on the event thread. They
 * read chosenKey back through dashboard.rows, and they also replace either table from outside to
 * check that the editor follows.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.widgets.table.LNTableCell;
import com.calnolio.lisa.widgets.table.LNTableCellRange;
import com.calnolio.lisa.widgets.table.LNTableSelection;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import ln.base_data.modeling.table.ColumnDefinition;
import ln.base_data.num.Int32;
import ln.base_data.text.Text;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.configuration.TableConfiguration;
import calnolio.api.dashboard.configuration.TableConfiguration.TableLookAndFeelType;
import calnolio.api.dashboard.configuration.TableDefinition;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.find;
import static calnolio.api.dashboard.StageDashboard.findAll;
import static calnolio.api.dashboard.StageDashboard.table;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The LIST and CHECK_BOX looks of a table: the choices are the rows of the reference table of the
 * chosen table's primary key (column 1 in both tables), the choice is written as one row each.
 */
class TableBuilderSelectionTest {

	/**
	 * Column 1 (Kuerzel) is the primary key and Name is the display name, which supplies the box
	 * and list texts.
	 */
	private static final DataRowMetaData CHOICES = new DataRowMetaData(List.of(new DataColumn("Menge", Int32.TYPE),
			new DataColumn("Kuerzel", Text.TYPE, true), new DataColumn("Name", Text.TYPE, false, ColumnDefinition.Hint.DISPLAY_NAME)));
	/**
	 * Shares the Kuerzel key column with CHOICES; Anzahl is left empty for rows the editor adds.
	 */
	private static final DataRowMetaData CHOSEN = new DataRowMetaData(List.of(new DataColumn("Anzahl", Int32.TYPE),
			new DataColumn("Kuerzel", Text.TYPE, true)));

	private final StageDashboard dashboard = new StageDashboard();
	private final DashboardDataKey choicesKey = ExampleDataProvider.key();
	private final DashboardDataKey chosenKey = ExampleDataProvider.key();

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	/**
	 * Each call resets the choices table to its three rows before the element is shown; the more
	 * pairs are appended after the look, node key and definition.
	 */
	private void show(TableLookAndFeelType look, Object... more) throws Exception {
		dashboard.data.setTable(choicesKey, table(CHOICES, 1, "A", "Alpha", 2, "B", "Beta", 3, "C", "Gamma"));
		TableDefinition definition = ExampleElement.config(TableDefinition.class, "getTableKey", chosenKey, "getDataRowMetaData", CHOSEN,
				"getReferenceTableProvider", new DashboardTableProvider(dashboard.data, choicesKey, CHOICES));
		List<Object> pairs = new ArrayList<>(List.of("getSelectedLookAndFeelType", look, "getTableNodeKey", chosenKey, "getTableDefinition", definition));
		pairs.addAll(List.of(more));
		dashboard.show(new ExampleElement<>("Auswahl", new TableBuilder(), TableConfiguration.class, pairs.toArray()));
	}

	/**
	 * Collects the texts of the selected buttons in component order, so with only B ticked the
	 * result is ["Beta"].
	 */
	private List<String> ticked() {
		List<String> ticked = new ArrayList<>();
		for (AbstractButton box : findAll(find(dashboard.panel(), CheckBoxListEditor.class), AbstractButton.class)) {
			if (box.isSelected()) {
				ticked.add(box.getText());
			}
		}
		return ticked;
	}

	@Test
	void tickingCheckBoxesWritesTheRowsAndOutsideChangesTickThem() throws Exception {
		show(TableLookAndFeelType.CHECK_BOX_VERTICAL);
		SwingUtilities.invokeAndWait(() -> {
			List<AbstractButton> boxes = findAll(find(dashboard.panel(), CheckBoxListEditor.class), AbstractButton.class);
			assertEquals(List.of("Alpha", "Beta", "Gamma"), boxes.stream().map(AbstractButton::getText).toList());
			boxes.get(0).doClick();
			boxes.get(2).doClick();
			// Rows written by ticking have no Anzahl, which dashboard.rows renders as "-", and
			// they follow the order of the choices, A before C.
			assertEquals(List.of("- A", "- C"), dashboard.rows(chosenKey));
			boxes.get(0).doClick();
			assertEquals(List.of("- C"), dashboard.rows(chosenKey));
		});
		// An outside table with the single row (7, B) must leave only Beta ticked.
		SwingUtilities.invokeAndWait(() -> dashboard.data.setTable(chosenKey, table(CHOSEN, 7, "B")));
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of("Beta"), ticked()));
		// a new choice in the reference table becomes a new box, the ticks stay
		SwingUtilities.invokeAndWait(() -> dashboard.data.setTable(choicesKey, table(CHOICES, 1, "A", "Alpha", 2, "B", "Beta", 4, "D", "Delta")));
		SwingUtilities.invokeAndWait(() -> {
			// After B and D replace C in the choices, there are still three boxes and Beta stays
			// ticked.
			assertEquals(3, findAll(find(dashboard.panel(), CheckBoxListEditor.class), AbstractButton.class).size());
			assertEquals(List.of("Beta"), ticked());
		});
	}

	@Test
	void selectingListEntriesWritesTheRowsAndOutsideChangesSelectThem() throws Exception {
		show(TableLookAndFeelType.LIST);
		SwingUtilities.invokeAndWait(() -> {
			MultiSelectionListEditor list = find(dashboard.panel(), MultiSelectionListEditor.class);
			select(list, 0, 2);
			assertEquals(List.of("- A", "- C"), dashboard.rows(chosenKey));
			// A new selection replaces the old one rather than adding to it, so only C stays
			// written.
			select(list, 2);
			assertEquals(List.of("- C"), dashboard.rows(chosenKey));
		});
		SwingUtilities.invokeAndWait(() -> dashboard.data.setTable(chosenKey, table(CHOSEN, 7, "A", 8, "B")));
		// Rows A and B must select list rows 0 and 1, the positions of A and B in the choices.
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of(0, 1),
				new ArrayList<>(find(dashboard.panel(), MultiSelectionListEditor.class).getSelectionModel().getSelection().getSelectedRows())));
	}

	@Test
	void unusableListKeepsTheChosenRows() throws Exception {
		dashboard.data.setTable(chosenKey, table(CHOSEN, 7, "B"));
		show(TableLookAndFeelType.LIST, "getUsability", ExampleElement.config(ComponentStateConfiguration.class, "getState", ComponentUsability.UNUSABLE));
		// The attempted selection of row 0 (A) must not reach the data.
		SwingUtilities.invokeAndWait(() -> find(dashboard.panel(), MultiSelectionListEditor.class).getLNTable().changeSelection(0, 0, false, false));
		// Read after invokeAndWait has returned; the existing row keeps its Anzahl of 7 instead of
		// being rewritten as "- B".
		assertEquals(List.of("7 B"), dashboard.rows(chosenKey));
	}

	/** Selects the rows as a user's clicks do. */
	private static void select(MultiSelectionListEditor list, int... rows) {
		LNTableCellRange[] ranges = new LNTableCellRange[rows.length];
		for (int i = 0; i < rows.length; i++) {
			ranges[i] = new LNTableCellRange(new LNTableCell(rows[i], 0), new LNTableCell(rows[i], 0));
		}
		LNTableCell focus = ranges[rows.length - 1].getFirstPosition();
		list.getSelectionModel().setSelection(new LNTableSelection(ranges, focus, focus, focus), true, true);
	}
}
