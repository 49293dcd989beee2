/*
 * Shows a variable element bound to one dashboard variable and checks that edits flow both ways: a
 * plain value through a data field, a struct as a form whose nested struct and list fields open
 * modal dialogs from links. A link's click blocks on the event thread while its modal dialog is
 * open, so open posts the click with invokeLater and counts a latch down once it returns, and
 * press waits on that latch after a dialog button; a test must call open before press, because
 * press waits on the latch the last open created. Struct values are read back from the variable
 * through struct after each step.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.binding.collection.list.W_ObservableList;
import com.calnolio.lisa.widgets.LNHyperlink;
import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.field.datafield.DataField;
import com.calnolio.lisa.widgets.table.LNTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ln.base_data.num.Int32;
import ln.base_data.text.Text;
import ln.source.api.DataValueType;
import ln.source.api.struct.ListValueType;
import ln.source.api.struct.StructValueType;
import ln.source.api.struct.W_Struct;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.configuration.VariableConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.awaitDialog;
import static calnolio.api.dashboard.StageDashboard.button;
import static calnolio.api.dashboard.StageDashboard.click;
import static calnolio.api.dashboard.StageDashboard.find;
import static calnolio.api.dashboard.StageDashboard.findAll;
import static calnolio.api.dashboard.StageDashboard.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The variable element on the example's scene: a field bound to the variable, a struct as a form whose
 * struct and list fields are edited in their dialogs.
 */
class VariableBuilderTest {

	/**
	 * Struct types built from field names and value types; the tests address fields by index, so a
	 * field's place in the name list is its index.
	 */
	private static final StructValueType<W_Struct> ADDRESS = new StructValueType<>(W_Struct.class, List.of("Ort"),
			List.of(new DataValueType(Text.TYPE)), 0);
	private static final StructValueType<W_Struct> POSITION = new StructValueType<>(W_Struct.class, List.of("Artikel", "Menge"),
			List.of(new DataValueType(Text.TYPE), new DataValueType(Int32.TYPE)), 0);
	/**
	 * Index 0 Kunde, 1 Adresse (a nested struct), 2 Positionen (a list of POSITION structs).
	 */
	private static final StructValueType<W_Struct> ORDER = new StructValueType<>(W_Struct.class, List.of("Kunde", "Adresse", "Positionen"),
			List.of(new DataValueType(Text.TYPE), ADDRESS, new ListValueType(POSITION)), 0);

	/**
	 * Wraps an order in a single field, so the top form of the customer shows only a link to the
	 * order.
	 */
	private static final StructValueType<W_Struct> CUSTOMER = new StructValueType<>(W_Struct.class, List.of("Auftrag"), List.of(ORDER), 0);

	private final StageDashboard dashboard = new StageDashboard();
	private final DashboardDataKey variableKey = ExampleDataProvider.key();
	/**
	 * Set anew by each open, since a latch cannot be reset; counted down when the click that
	 * opened the dialog has returned.
	 */
	private CountDownLatch clicked;

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	/**
	 * Adds the look, the variable key and the default value, then appends further name/value
	 * pairs; a null default means the element has none.
	 */
	private ExampleElement<VariableConfiguration> variable(Object defaultValue, Object... more) {
		List<Object> pairs = new ArrayList<>(Arrays.asList("getSelectedLookAndFeelType", VariableConfiguration.VariableLookAndFeelType.STANDARD,
				"getVariableKey", variableKey, "createDefaultValue", defaultValue));
		pairs.addAll(List.of(more));
		return new ExampleElement<>("Variable", new VariableBuilder(), VariableConfiguration.class, pairs.toArray());
	}

	/** Clicks the link, which opens a modal dialog, and returns that dialog once it shows. */
	private JDialog open(LNHyperlink link) throws Exception {
		clicked = new CountDownLatch(1);
		// invokeAndWait would hold the test thread until the modal dialog closed, so the click is
		// posted and the test thread goes on to wait for the dialog.
		SwingUtilities.invokeLater(() -> {
			link.doClick();
			clicked.countDown();
		});
		return awaitDialog();
	}

	/** Presses the dialog's button and waits until the link's click has stored the dialog's result. */
	private void press(JDialog dialog, String button) throws Exception {
		click(dialog, button);
		// The click returns only after the dialog has closed and its result has been stored; the
		// assertion fails if that takes over 10 seconds.
		assertTrue(clicked.await(10, TimeUnit.SECONDS));
	}

	/**
	 * The cast holds in the struct tests, where the variable is set to a W_Struct before the
	 * element is shown.
	 */
	private W_Struct struct() {
		return (W_Struct) dashboard.data.getVariableValue(variableKey);
	}

	@Test
	void fieldEditsTheVariableAndFollowsIt() throws Exception {
		// Setting the variable before show makes the field start from that value rather than from
		// a default.
		dashboard.data.setVariableValue(variableKey, Text.valueOf("alt"));
		dashboard.show(variable(null));
		SwingUtilities.invokeAndWait(() -> {
			DataField field = find(dashboard.panel(), DataField.class);
			// The action event commits the typed text, after which the variable holds it at once
			// on the same event thread.
			type(dashboard.panel(), "neu").postActionEvent();
			assertEquals(Text.valueOf("neu"), dashboard.data.getVariableValue(variableKey));
			dashboard.data.setVariableValue(variableKey, Text.valueOf("von außen"));
			assertEquals(Text.valueOf("von außen"), field.getData());
		});
	}

	@Test
	void withoutValueTheDefaultIsShownAndWithoutDefaultAMessage() throws Exception {
		// shown in an unusable field, which takes no typing
		dashboard.show(variable(Int32.valueOf(7), "getUsability", ExampleElement.config(ComponentStateConfiguration.class, "getState", ComponentUsability.UNUSABLE)));
		SwingUtilities.invokeAndWait(() -> {
			assertEquals(Int32.valueOf(7), find(dashboard.panel(), DataField.class).getData());
			assertFalse(find(find(dashboard.panel(), DataField.class), JTextField.class).isEditable());
		});
		// A second dashboard whose variable has neither value nor default shows a message label
		// and no data field; try-with-resources closes it.
		try (StageDashboard empty = new StageDashboard()) {
			empty.show(variable(null));
			SwingUtilities.invokeAndWait(() -> {
				assertTrue(findAll(empty.panel(), DataField.class).isEmpty());
				assertTrue(findAll(empty.panel(), LNLabel.class).stream().anyMatch(l -> l.getText().equals("Die Komponente ist in der Vorschau nicht verfügbar!")));
			});
		}
	}

	@Test
	void structFieldsAreWrittenBackToTheVariable() throws Exception {
		// Adresse is set before show so its link starts filled; Positionen stays unset.
		W_Struct order = ORDER.newInstance();
		order.setValue(1, ADDRESS.newInstance());
		dashboard.data.setVariableValue(variableKey, order);
		dashboard.show(variable(null));
		AtomicReference<LNHyperlink> addressLink = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			// The first text field of the form is Kunde, field 0.
			type(dashboard.panel(), "Meier").postActionEvent();
			assertEquals(Text.valueOf("Meier"), struct().getValue(0));
			addressLink.set(findAll(dashboard.panel(), LNHyperlink.class).get(0));
		});

		// Cancel leaves the field as it was, OK writes the edited struct back
		JDialog dialog = open(addressLink.get());
		SwingUtilities.invokeAndWait(() -> type(dialog.getContentPane(), "Bonn").postActionEvent());
		press(dialog, "Abbrechen");
		// Cancel discards the typed Bonn, so Ort keeps its initial Text.NIL.
		assertEquals(Text.NIL, ((W_Struct) struct().getValue(1)).getValue(0));
		JDialog second = open(addressLink.get());
		SwingUtilities.invokeAndWait(() -> type(second.getContentPane(), "Berlin").postActionEvent());
		press(second, "OK");
		assertEquals(Text.valueOf("Berlin"), ((W_Struct) struct().getValue(1)).getValue(0));
		// Writing the address back leaves the Kunde typed before untouched.
		assertEquals(Text.valueOf("Meier"), struct().getValue(0));
	}

	@Test
	void emptyStructAndListFieldsShowALinkThatOpensANewValue() throws Exception {
		// The Auftrag field starts empty, so its link text reads null.
		dashboard.data.setVariableValue(variableKey, CUSTOMER.newInstance());
		dashboard.show(variable(null));
		AtomicReference<LNHyperlink> orderLink = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			orderLink.set(find(dashboard.panel(), LNHyperlink.class));
			assertEquals("null", orderLink.get().getText());
		});
		JDialog dialog = open(orderLink.get());
		// the new order's own struct and list fields
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of("null", "null"),
				findAll(dialog.getContentPane(), LNHyperlink.class).stream().map(LNHyperlink::getText).toList()));
		press(dialog, "OK");
		// OK stores a new order, so the link now reads Details.
		SwingUtilities.invokeAndWait(() -> assertEquals("Details", orderLink.get().getText()));
		// a filled field of the struct dialog reads "null" again once its delete button is pressed
		((W_Struct) struct().getValue(0)).setValue(1, ADDRESS.newInstance());
		JDialog filled = open(orderLink.get());
		SwingUtilities.invokeAndWait(() -> {
			LNHyperlink addressLink = findAll(filled.getContentPane(), LNHyperlink.class).get(0);
			assertEquals("Details", addressLink.getText());
			button(filled, "Entfernen").doClick();
			assertEquals("null", addressLink.getText());
		});
		// Cancel throws away the removal done in the dialog.
		press(filled, "Abbrechen");
		W_Struct empty = CUSTOMER.newInstance();
		SwingUtilities.invokeAndWait(() -> {
			// Replacing the variable by an empty customer makes the link follow back to null.
			dashboard.data.setVariableValue(variableKey, empty);
			assertEquals("null", orderLink.get().getText());
		});
	}

	@Test
	void listEditedInItsDialogIsWrittenBackToTheStruct() throws Exception {
		W_Struct order = ORDER.newInstance();
		// With Adresse unset its link is still shown first, so the Positionen link is the second
		// one.
		order.setValue(2, new W_ObservableList<>());
		dashboard.data.setVariableValue(variableKey, order);
		dashboard.show(variable(null));
		AtomicReference<LNHyperlink> listLink = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> listLink.set(findAll(dashboard.panel(), LNHyperlink.class).get(1)));
		JDialog dialog = open(listLink.get());
		SwingUtilities.invokeAndWait(() -> {
			LNTable table = find(dialog.getContentPane(), LNTable.class);
			// each column carries its own field's name
			assertEquals("Artikel", table.getColumnName(0));
			assertEquals("Menge", table.getColumnName(1));
			// a value entered in the empty row adds a row
			table.setValueAt(Text.valueOf("Tisch"), 0, 0);
			table.setValueAt(Int32.valueOf(3), 0, 1);
		});
		press(dialog, "OK");
		// After OK the list has one position built from the values typed into the empty row.
		List<?> positions = (List<?>) struct().getValue(2);
		assertNotNull(positions);
		assertEquals(1, positions.size());
		assertEquals(Text.valueOf("Tisch"), ((W_Struct) positions.get(0)).getValue(0));
		assertEquals(Int32.valueOf(3), ((W_Struct) positions.get(0)).getValue(1));
	}
}
