/*
 * Builds a menu element whose children are an action, a text, a line, a submenu and two fields,
 * shows it, clicks its button, and inspects the popup's items on the Swing thread. Clicking items
 * must run actions and write the chosen values into the example data. Reopening the popup must
 * reflect the values now held, since the popup is built again on each click. A second test checks
 * that each child's visibility and usability carry over to its item. Field elements are given no
 * builder, so the menu has to render them itself.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import ln.base_data.modeling.table.ColumnDefinition;
import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.text.Text;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.ActionConfiguration;
import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.configuration.ComponentVisibility;
import calnolio.api.dashboard.configuration.FieldConfiguration;
import calnolio.api.dashboard.configuration.LineConfiguration;
import calnolio.api.dashboard.configuration.MenuConfiguration;
import calnolio.api.dashboard.configuration.TableDefinition;
import calnolio.api.dashboard.configuration.TextConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.ValueSourceType;
import calnolio.api.dashboard.example.DashboardExample;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Job 14: the menu element's popup, built from its children on each click. */
class MenuBuilderTest {

	/**
	 * The Name column carries the display-name hint, and the radio items show its values, "Eins"
	 * and "Zwei".
	 */
	private static final DataRowMetaData CHOICES = new DataRowMetaData(List.of(new DataColumn("ID", Int32.TYPE, true),
			new DataColumn("Name", Text.TYPE, false, ColumnDefinition.Hint.DISPLAY_NAME)));

	private final DashboardDataKey choiceKey = ExampleDataProvider.key();
	private final DashboardDataKey flagKey = ExampleDataProvider.key();
	private final DashboardDataKey choicesTable = ExampleDataProvider.key();
	/**
	 * Counts the runs of every action created by action(); the counter is shared across all of
	 * them.
	 */
	private final AtomicInteger actionRuns = new AtomicInteger();

	/**
	 * The BUTTON look makes the menu a JButton, which open() clicks.
	 */
	private static ExampleElement<MenuConfiguration> menu(String text) {
		return new ExampleElement<>(text, new MenuBuilder(), MenuConfiguration.class,
				"getSelectedLookAndFeelType", MenuConfiguration.MenuLookAndFeelType.BUTTON,
				"getTextConfiguration", DashboardExample.textType(TextType.INDIVIDUAL, text));
	}

	/**
	 * The extra getter/value pairs are appended after the text and action pairs, for example to
	 * set visibility or usability.
	 */
	private ExampleElement<ActionConfiguration> action(String text, Object... more) {
		List<Object> configuration = new ArrayList<>(List.of("getTextConfiguration", DashboardExample.textType(TextType.INDIVIDUAL, text),
				"getAction", new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						actionRuns.incrementAndGet();
					}
				}));
		configuration.addAll(List.of(more));
		return new ExampleElement<>(text, new ActionBuilder(), ActionConfiguration.class, configuration.toArray());
	}

	private ExampleElement<FieldConfiguration> field(String name, ValueSourceType source, DashboardDataKey key, Object... more) {
		List<Object> configuration = new ArrayList<>(List.of("getValueSourceType", source, "getFieldNodeKey", key));
		configuration.addAll(List.of(more));
		// The builder is null because the menu turns a field into menu items itself.
		return new ExampleElement<>(name, null, FieldConfiguration.class, configuration.toArray());
	}

	/** Clicks the menu's button and gives the popup it opened. */
	private static JPopupMenu open(StageDashboard dashboard, ExampleElement<MenuConfiguration> menu) {
		((JButton) StageDashboard.component(dashboard.panel(), menu)).doClick();
		// The click opens the popup, which becomes the first entry of the default
		// MenuSelectionManager's selected path. That path is global state, which is why it is
		// cleared before the popup is opened again.
		return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
	}

	private static String text(Component item) {
		// Anything that is neither a label nor a button, such as the separator, is reported as
		// "-".
		return item instanceof JLabel ? ((JLabel) item).getText() : item instanceof AbstractButton ? ((AbstractButton) item).getText() : "-";
	}

	@Test
	void popupHoldsTheChildrensItemsAndTheyWriteTheirValues() throws Exception {
		ExampleElement<MenuConfiguration> menu = menu("Menü").add(
				action("Aktion"),
				new ExampleElement<>("Titel", new TextBuilder(), TextConfiguration.class,
						"getTextConfiguration", DashboardExample.textType(TextType.INDIVIDUAL, "Auswahl")),
				new ExampleElement<>("Linie", new LineBuilder(), LineConfiguration.class),
				menu("Mehr").add(action("Unteraktion")),
				field("Wahl", ValueSourceType.ScriptTable, choiceKey, "getTableReferenceTableDefinition", ExampleElement.config(
						TableDefinition.class, "getTableKey", choicesTable, "getDataRowMetaData", CHOICES)),
				field("Schalter", ValueSourceType.Input, flagKey,
						"getBoolCheckBoxTextConfiguration", DashboardExample.textType(TextType.INDIVIDUAL, "Aktiv")));
		try (StageDashboard dashboard = new StageDashboard()) {
			ExampleDataProvider data = dashboard.data;
			// Rows are given as ID, Name pairs.
			data.setTable(choicesTable, StageDashboard.table(CHOICES, 1, "Eins", 2, "Zwei"));
			// Choice 1 preselects "Eins".
			data.setValue(choiceKey, Int32.valueOf(1));
			// the check box has no value yet: unticked, a click ticks it
			data.setValue(flagKey, Bool.NIL);
			dashboard.show(menu);
			SwingUtilities.invokeAndWait(() -> {
				Component[] items = open(dashboard, menu).getComponents();
				List<String> texts = new ArrayList<>();
				for (Component item : items) {
					texts.add(text(item));
				}
				// There are seven items for six children, because the script-table field expands
				// into one radio item per table row. The submenu shows only its own text, and the
				// line becomes the separator.
				assertEquals(List.of("Aktion", "Auswahl", "-", "Mehr", "Eins", "Zwei", "Aktiv"), texts);
				// The text element's label is centred.
				assertEquals(SwingUtilities.CENTER, ((JLabel) items[1]).getHorizontalAlignment());
				assertInstanceOf(JPopupMenu.Separator.class, items[2]);
				assertEquals("Unteraktion", text(((JMenu) items[3]).getMenuComponent(0)));
				assertTrue(((JRadioButtonMenuItem) items[4]).isSelected());
				assertFalse(((JCheckBoxMenuItem) items[6]).isSelected());

				((AbstractButton) items[0]).doClick();
				// Clicking the action item ran its action exactly once.
				assertEquals(1, actionRuns.get());
				((AbstractButton) items[5]).doClick();
				// Clicking "Zwei" writes that row's ID, 2, to the field's key.
				assertEquals(Int32.valueOf(2), data.getValue(choiceKey));
				((AbstractButton) items[6]).doClick();
				assertEquals(Bool.TRUE, data.getValue(flagKey));
			});
			// opened again, the popup shows the values now held, and the check box toggles back
			SwingUtilities.invokeAndWait(() -> {
				// The old selection path is cleared so open() picks up the newly opened popup.
				MenuSelectionManager.defaultManager().clearSelectedPath();
				Component[] items = open(dashboard, menu).getComponents();
				// The radio items now follow the stored value 2.
				assertFalse(((JRadioButtonMenuItem) items[4]).isSelected());
				assertTrue(((JRadioButtonMenuItem) items[5]).isSelected());
				assertTrue(((JCheckBoxMenuItem) items[6]).isSelected());
				((AbstractButton) items[6]).doClick();
				// A second click on the ticked box writes FALSE.
				assertEquals(Bool.FALSE, data.getValue(flagKey));
			});
		}
	}

	@Test
	void childrenKeepTheirVisibilityAndUsability() throws Exception {
		ExampleElement<MenuConfiguration> menu = menu("Menü").add(
				action("Versteckt", "getVisibility", ExampleElement.config(ComponentStateConfiguration.class, "getState", ComponentVisibility.INVISIBLE)),
				action("Gesperrt", "getUsability", ExampleElement.config(ComponentStateConfiguration.class, "getState", ComponentUsability.UNUSABLE)),
				field("Systemwert", ValueSourceType.Systemvariable, flagKey));
		try (StageDashboard dashboard = new StageDashboard().show(menu)) {
			SwingUtilities.invokeAndWait(() -> {
				Component[] items = open(dashboard, menu).getComponents();
				// The invisible action keeps its slot in the popup, so the indexes of the later
				// items do not shift.
				assertFalse(items[0].isVisible());
				assertTrue(items[1].isVisible());
				assertFalse(items[1].isEnabled());
				// a system variable's check box is never usable
				assertFalse(items[2].isEnabled());
			});
		}
	}
}
