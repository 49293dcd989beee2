/*
 * Drives FieldBuilder's looks through a StageDashboard and checks that each one writes to and
 * follows its field key. Most elements take the defaults from field(): an Int32 type and a
 * script-table source whose reference table is ACCOUNTS under accountsKey. Extra getter/value
 * pairs adjust individual elements, and showAccounts loads the four-row account tree before
 * showing them. Widget actions and assertions run inside invokeAndWait. Keys are then changed from
 * outside to check that the widgets update. One test swaps in an ExternalAccessManager through
 * Application to supply the field for the FI data-model source.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.license.License;
import com.calnolio.lisa.selection.SelectionException;
import com.calnolio.lisa.widgets.combobox.SelectionField;
import com.calnolio.lisa.widgets.combobox.TreeSelectionField;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldModel;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldTreePath;
import com.calnolio.lisa.widgets.field.datafield.DataField;
import com.calnolio.lisa.widgets.table.LNTableSelection;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.function.IntFunction;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import ln.application.Application;
import ln.application.spi.DefaultApplicationComponentBuilder;
import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.modeling.table.ColumnDefinition;
import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.other.Symbol;
import ln.base_data.other.UUID;
import ln.base_data.other.UserDefinedDataType;
import ln.base_data.text.Text;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.builder.field_and_table.dimension.DimensionSelectionField;
import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.configuration.DimensionDefinition;
import calnolio.api.dashboard.configuration.FieldConfiguration;
import calnolio.api.dashboard.configuration.FieldConfiguration.FieldLookAndFeelType;
import calnolio.api.dashboard.configuration.FormattableUUIDable;
import calnolio.api.dashboard.configuration.TableDefinition;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TextTypeConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.ValueSourceType;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.DashboardExample;
import calnolio.api.dashboard.example.ExampleElement;
import calnolio.api.dashboard.fidataaccess.EmptyExternalAccessManager;
import calnolio.api.dashboard.fidataaccess.ExternalAccessManager;
import calnolio.api.dashboard.fidataaccess.FIDataModelAccess;
import calnolio.api.dashboard.fidataaccess.IdentifierFieldDataType;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.find;
import static calnolio.api.dashboard.StageDashboard.findAll;
import static calnolio.api.dashboard.StageDashboard.table;
import static calnolio.api.dashboard.StageDashboard.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Job 19: each look of a field element writes the chosen value to the field key and follows it.
 * The reference tables have their primary key in column 1.
 */
class FieldBuilderTest {

	/** Tree rows: a root, a group that cannot be chosen and two accounts. */
	private static final DataRowMetaData ACCOUNTS = new DataRowMetaData(List.of(new DataColumn("Ebene", Int32.TYPE, false, ColumnDefinition.Hint.LEVEL),
			new DataColumn("Konto", Text.TYPE, true), new DataColumn("Name", Text.TYPE, false, ColumnDefinition.Hint.DISPLAY_NAME),
			new DataColumn("Waehlbar", Bool.TYPE, false, ColumnDefinition.Hint.CHOOSABLE)));
	/**
	 * Message expected from the SelectionException raised when a node that is not choosable is
	 * selected in the tree field.
	 */
	private static final UIText HINT = UIText.DE("Bitte ein Konto wählen");

	private final StageDashboard dashboard = new StageDashboard();
	/**
	 * Holds the reference table that every field made by field() points at through its
	 * TableDefinition.
	 */
	private final DashboardDataKey accountsKey = ExampleDataProvider.key();

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	/**
	 * Returns a field element bound to key with the given look, defaulting to the account tree as
	 * its reference table; further getter/value pairs in more are appended after the defaults.
	 */
	private ExampleElement<FieldConfiguration> field(DashboardDataKey key, FieldLookAndFeelType look, Object... more) {
		Object[] pairs = {"getFieldNodeKey", key, "getSelectedLookAndFeelType", look, "getDataType", UserDefinedDataType.valueOf(Int32.TYPE),
				"getValueSourceType", ValueSourceType.ScriptTable, "getTableReferenceTableDefinition", ExampleElement.config(TableDefinition.class,
				"getTableKey", accountsKey, "getDataRowMetaData", ACCOUNTS, "getNotChoosableElementsHint", HINT)};
		// copyOf pads the ten default entries with nulls up to the combined length, and arraycopy
		// fills those slots from more; two extra entries give an array of twelve.
		Object[] all = Arrays.copyOf(pairs, pairs.length + more.length);
		System.arraycopy(more, 0, all, pairs.length, more.length);
		return new ExampleElement<>(look.name(), new FieldBuilder(), FieldConfiguration.class, all);
	}

	/**
	 * The table goes into the data provider before show, so the builder finds rows when it builds.
	 * Rows are level, key, name and choosable flag: R at level -1 and G at level 0 cannot be
	 * chosen, while K1 and K2 at level 1 can, so the display order is Konten, Gruppe, Kasse, Bank.
	 */
	private void showAccounts(ExampleElement<?>... elements) throws Exception {
		dashboard.data.setTable(accountsKey, table(ACCOUNTS, -1, "R", "Konten", false, 0, "G", "Gruppe", false, 1, "K1", "Kasse", true,
				1, "K2", "Bank", true));
		dashboard.show(elements);
	}

	@Test
	void dataFieldCheckBoxAndBoolRadioButtonsWriteTheFieldKeyAndFollowIt() throws Exception {
		DashboardDataKey number = ExampleDataProvider.key();
		DashboardDataKey flag = ExampleDataProvider.key();
		DashboardDataKey answer = ExampleDataProvider.key();
		dashboard.show(field(number, FieldLookAndFeelType.STANDARD, "getValueSourceType", ValueSourceType.Input),
				field(flag, FieldLookAndFeelType.CHECKBOX, "getBoolCheckBoxTextConfiguration", text("Aktiv")),
				field(answer, FieldLookAndFeelType.RADIO_BUTTON_HORIZONTAL, "getValueSourceType", ValueSourceType.Input,
						"getBoolTrueRadioButtonTextConfiguration", text("Ja"),
						"getBoolFalseRadioButtonTextConfiguration", text("Nein")));
		SwingUtilities.invokeAndWait(() -> {
			// type enters "42" into the panel's text field and postActionEvent acts as Enter,
			// which commits the value as an Int32.
			type(dashboard.panel(), "42").postActionEvent();
			assertEquals(Int32.valueOf(42), dashboard.data.getValue(number));
			JCheckBox box = find(dashboard.panel(), JCheckBox.class);
			assertEquals("Aktiv", box.getText());
			box.doClick();
			assertEquals(Bool.TRUE, dashboard.data.getValue(flag));
			List<JRadioButton> radios = findAll(dashboard.panel(), JRadioButton.class);
			assertEquals(List.of("Ja", "Nein"), radios.stream().map(AbstractButton::getText).toList());
			// Index 1 is the "Nein" button, so clicking it must write Bool.FALSE.
			radios.get(1).doClick();
			assertEquals(Bool.FALSE, dashboard.data.getValue(answer));
		});
		// Setting the keys from outside goes in its own event-thread task, and the checks go in a
		// later one, so any updates posted to the event queue in between have already run.
		SwingUtilities.invokeAndWait(() -> {
			dashboard.data.setValue(number, Int32.valueOf(7));
			dashboard.data.setValue(flag, Bool.FALSE);
			dashboard.data.setValue(answer, Bool.TRUE);
		});
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(Int32.valueOf(7), find(dashboard.panel(), DataField.class).getData());
			assertFalse(find(dashboard.panel(), JCheckBox.class).isSelected());
			// The value TRUE must select the first radio button, "Ja".
			assertTrue(findAll(dashboard.panel(), JRadioButton.class).get(0).isSelected());
		});
	}

	@Test
	void listAndRadioButtonsChooseThePrimaryKeyOfTheReferenceTable() throws Exception {
		DashboardDataKey listKey = ExampleDataProvider.key();
		DashboardDataKey radioKey = ExampleDataProvider.key();
		// Both keys start as NIL, so a written value can only come from the widget.
		dashboard.data.setValue(listKey, Text.NIL);
		dashboard.data.setValue(radioKey, Text.NIL);
		showAccounts(field(listKey, FieldLookAndFeelType.LIST), field(radioKey, FieldLookAndFeelType.RADIO_BUTTON_VERTICAL));
		SwingUtilities.invokeAndWait(() -> {
			// Row 3 of the list is K2 "Bank", counting R, G, K1 and K2 from 0, and the primary key
			// in column 1 is written rather than the name.
			find(dashboard.panel(), SingleSelectionListEditor.class).getSelectionModel().setSelection(new LNTableSelection(3, 0), true, true);
			assertEquals(Text.valueOf("K2"), dashboard.data.getValue(listKey));
			List<JRadioButton> radios = findAll(dashboard.panel(), JRadioButton.class);
			// Every row becomes a radio button, including the two that are not choosable.
			assertEquals(List.of("Konten", "Gruppe", "Kasse", "Bank"), radios.stream().map(AbstractButton::getText).toList());
			radios.get(2).doClick();
			assertEquals(Text.valueOf("K1"), dashboard.data.getValue(radioKey));
		});
		// Set from the test thread rather than the event thread; the next task then expects list
		// row 1, which holds key G.
		dashboard.set(listKey, Text.valueOf("G"));
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of(1),
				List.copyOf(find(dashboard.panel(), SingleSelectionListEditor.class).getSelectionModel().getSelection().getSelectedRows())));
	}

	@Test
	void unusableFieldsTakeNoInputAndKeepTheirValue() throws Exception {
		DashboardDataKey listKey = ExampleDataProvider.key();
		dashboard.data.setValue(listKey, Text.valueOf("K1"));
		// One usability pair, set to UNUSABLE, is shared by three fields with the STANDARD, LIST
		// and SELECTION_FIELD looks.
		Object[] unusable = {"getUsability", ExampleElement.config(ComponentStateConfiguration.class, "getState", ComponentUsability.UNUSABLE)};
		showAccounts(field(ExampleDataProvider.key(), FieldLookAndFeelType.STANDARD, unusable), field(listKey, FieldLookAndFeelType.LIST, unusable),
				field(ExampleDataProvider.key(), FieldLookAndFeelType.SELECTION_FIELD, unusable));
		SwingUtilities.invokeAndWait(() -> {
			assertFalse(find(find(dashboard.panel(), DataField.class), JTextField.class).isEditable());
			assertFalse(find(dashboard.panel(), TableTreeSelectionField.class).isEnabled());
			// A selection of row 3 (K2) made directly on the table must leave the key at its
			// preset K1.
			find(dashboard.panel(), SingleSelectionListEditor.class).getLNTable().changeSelection(3, 0, false, false);
			assertEquals(Text.valueOf("K1"), dashboard.data.getValue(listKey));
		});
	}

	@Test
	void treeSelectionFieldWritesChoosableNodesAndRefusesOthersWithTheHint() throws Exception {
		DashboardDataKey key = ExampleDataProvider.key();
		dashboard.data.setValue(key, Text.NIL);
		showAccounts(field(key, FieldLookAndFeelType.SELECTION_FIELD));
		SwingUtilities.invokeAndWait(() -> {
			TableTreeSelectionField tree = find(dashboard.panel(), TableTreeSelectionField.class);
			// a click on a node of the open popup chooses it; the press moved the focus into the popup, which stays open
			tree.showPopup();
			// The popup is the UI's first accessible child, and the node table is found inside it.
			JTable nodes = find((Container) tree.getUI().getAccessibleChild(tree, 0), JTable.class);
			for (FocusListener listener : tree.getFocusListeners()) {
				// Each focus listener gets a FOCUS_LOST whose opposite component is the node
				// table, which imitates the press that moves focus into the popup.
				listener.focusLost(new FocusEvent(tree, FocusEvent.FOCUS_LOST, false, nodes));
			}
			assertTrue(tree.isPopupVisible());
			Rectangle bank = nodes.getCellRect(2, 0, true);
			// The click lands 5 pixels inside the cell rectangle of popup row 2, so it hits that
			// cell rather than its border.
			nodes.dispatchEvent(new MouseEvent(nodes, MouseEvent.MOUSE_CLICKED, 0, 0, bank.x + 5, bank.y + 5, 1, false, MouseEvent.BUTTON1));
			assertEquals(Text.valueOf("K2"), dashboard.data.getValue(key));
			assertFalse(tree.isPopupVisible());
			TreeSelectionFieldModel model = tree.getTreeSelectionFieldModel();
			model.setSelection(model.toTreePath(Text.valueOf("K1")));
			assertEquals(Text.valueOf("K1"), dashboard.data.getValue(key));
			// G is a group with CHOOSABLE false, so selecting it is refused with HINT's text and
			// the key keeps K1.
			SelectionException refused = assertThrows(SelectionException.class, () -> model.setSelection(model.toTreePath(Text.valueOf("G"))));
			assertEquals("Bitte ein Konto wählen", refused.getMessage());
			assertEquals(Text.valueOf("K1"), dashboard.data.getValue(key));
			dashboard.data.setValue(key, Text.valueOf("K2"));
			// An outside change to the key updates the value the field reports as its cell editor
			// value.
			assertEquals(Text.valueOf("K2"), tree.getCellEditorValue());
			// a value that is no row of the reference table clears the field and the key
			dashboard.data.setValue(key, Text.valueOf("X"));
			assertEquals(null, tree.getSelectedItem());
			assertEquals(Text.NIL, dashboard.data.getValue(key));
		});
	}

	@Test
	void fiDataShowsTheAccessFieldAndLooksWithoutWidgetShowTheDataField() throws Exception {
		SelectionField accessField = new TreeSelectionField();
		DashboardDataKey fiKey = ExampleDataProvider.key();
		DashboardDataKey[] asked = new DashboardDataKey[1];
		// Registers, through Application, the component that answers
		// ExternalAccessManager.APPLICATION_COMPONENT_ID, so the builder's FI_DataModel path
		// receives this stub manager.
		Application.registerApplicationComponentBuilder(new DefaultApplicationComponentBuilder(ExternalAccessManager.APPLICATION_COMPONENT_ID, true,
				() -> new EmptyExternalAccessManager() {
					@Override
					public FIDataModelAccess<? extends Data> getFIDataModelAccess(IdentifierFieldDataType type) {
						// the builder asks the access for nothing but the field
						return (FIDataModelAccess<? extends Data>) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{FIDataModelAccess.class},
								(proxy, method, args) -> {
									// Whatever method the builder calls on the access, its third
									// argument is kept as the key it was asked about, and the
									// prepared field is returned.
									asked[0] = (DashboardDataKey) args[2];
									return accessField;
								});
					}

					@Override
					public License getLicense() {
						// An anonymous License with no overrides is returned.
						return new License() {
						};
					}
				}));
		showAccounts(field(fiKey, FieldLookAndFeelType.SELECTION_FIELD, "getValueSourceType", ValueSourceType.FI_DataModel),
				field(ExampleDataProvider.key(), FieldLookAndFeelType.IMAGE), field(ExampleDataProvider.key(), FieldLookAndFeelType.ATTRIBUTES));
		SwingUtilities.invokeAndWait(() -> {
			// assertSame proves the builder puts the very field returned by the access onto the
			// panel instead of building its own.
			assertSame(accessField, find(dashboard.panel(), SelectionField.class));
			assertEquals(fiKey, asked[0]);
			// Only the IMAGE and ATTRIBUTES elements are expected to fall back to a DataField, so
			// there are exactly two; the FI element contributes the SelectionField.
			assertEquals(2, findAll(dashboard.panel(), DataField.class).size());
		});
	}

	@Test
	void dimensionFieldShowsTheStoredElementAndHandsItsChoiceToItsSelectionModel() throws Exception {
		DashboardDataKey key = ExampleDataProvider.key();
		// Two elements with fresh UUIDs and NIL symbols. The key initially holds the first one's
		// UUID, so the field opens on child 0.
		List<FormattableUUIDable> elements = List.of(element(), element());
		DashboardDataKey dimensionKey = ExampleDataProvider.key();
		DimensionDefinition dimension = ExampleElement.config(DimensionDefinition.class, "getDimensionElements", elements, "getDimensionKey", dimensionKey);
		dashboard.data.setValue(key, elements.get(0).getUUID());
		ExampleElement<FieldConfiguration> field = field(key, FieldLookAndFeelType.SELECTION_FIELD, "getValueSourceType", ValueSourceType.Input,
				"getDimensionDefinition", dimension);
		dashboard.show(field);
		SwingUtilities.invokeAndWait(() -> {
			// the base table of a dimension source is the one under the dimension key, and its changes are heard
			SingleSelectionSourceElementConfigurationProvider source = new SingleSelectionSourceElementConfigurationProvider(dashboard.data,
					field.getLayoutConfiguration(), dimension);
			assertSame(dashboard.data.getTable(dimensionKey), source.getBaseTable());
			boolean[] heard = {false};
			source.registerBaseTableListener((oldValue, newValue) -> heard[0] = true);
			// Replacing the table under dimensionKey must notify the listener registered on the
			// source.
			dashboard.data.setTable(dimensionKey, table(ACCOUNTS));
			assertTrue(heard[0]);
			TreeSelectionFieldModel model = find(dashboard.panel(), DimensionSelectionField.class).getTreeSelectionFieldModel();
			Object root = model.getTreeModel(0).getRoot();
			// Builds the path from the root of tree model 0 to its child i; the children are
			// assumed to follow the order of the dimension elements.
			IntFunction<TreeSelectionFieldTreePath> path = i -> new TreeSelectionFieldTreePath(0, new TreePath(new Object[]{root, model.getTreeModel(0).getChild(root, i)}));
			assertEquals(path.apply(0), model.getSelection());
			dashboard.data.setValue(key, elements.get(1).getUUID());
			assertEquals(path.apply(1), model.getSelection());
			// Choosing child 0 in the model writes that element's UUID back to the key.
			model.setSelection(path.apply(0));
			assertEquals(elements.get(0).getUUID(), dashboard.data.getValue(key));
		});
	}

	private static TextTypeConfiguration text(String text) {
		// Fixed text of type INDIVIDUAL, used for the check box and radio button captions.
		return DashboardExample.textType(TextType.INDIVIDUAL, text);
	}

	private static FormattableUUIDable element() {
		// Each call makes a new UUID, so two elements never share a value.
		return ExampleElement.config(FormattableUUIDable.class, "getUUID", UUID.create(), "getSymbol", Symbol.NIL);
	}
}
