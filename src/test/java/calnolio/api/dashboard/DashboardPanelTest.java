/*
 * Shows the example dashboard in a frame through StageDashboard and checks what Swing renders: the
 * labels shown, where layout constraints put the built components, how a text wraps, how a tab,
 * usability and visibility follow data values, what closing does, how the theater scrolls and
 * which keys and bounds the panel reports for a point. Each test gets a fresh StageDashboard, and
 * close disposes every window afterwards. Swing state is read through onEdt, which also waits for
 * the events its task posted, so layout after a resize or a value change is done before the checks
 * run.
 */
package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.splitpane.LNMultiSplitPane;
import com.calnolio.lisa.widgets.tabbedpane.LNTabbedPane;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.num.Int16;
import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.text.Name;
import ln.base_data.text.Text;

import calnolio.api.dashboard.builder.ContainerBuilder;
import calnolio.api.dashboard.builder.LineBuilder;
import calnolio.api.dashboard.builder.TextBuilder;
import calnolio.api.dashboard.builder.TheaterBuilder;
import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.configuration.ComponentVisibility;
import calnolio.api.dashboard.configuration.LineConfiguration;
import calnolio.api.dashboard.configuration.StageConfiguration;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLayoutType;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.configuration.SwingTheaterConfiguration;
import calnolio.api.dashboard.configuration.TextConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TextTypeConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.DashboardExample;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.component;
import static calnolio.api.dashboard.StageDashboard.dashboardComponent;
import static calnolio.api.dashboard.StageDashboard.find;
import static calnolio.api.dashboard.StageDashboard.onEdt;
import static calnolio.api.dashboard.StageDashboard.scene;
import static calnolio.api.dashboard.StageDashboard.stage;
import static calnolio.api.dashboard.StageDashboard.texts;
import static calnolio.api.dashboard.StageDashboard.theater;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Shows the example's theater the way its caller does and checks what the dashboard shows.
 */
class DashboardPanelTest {

	/**
	 * Under JUnit's default lifecycle there is a new instance per test, so each test starts from
	 * an unshown example with its own frame and data provider.
	 */
	private final StageDashboard dashboard = new StageDashboard();
	private final DashboardExample example = dashboard.example;

	@AfterEach
	void close() throws Exception {
		// Disposes every open window, dialogs included, on the event thread, so no frame outlives
		// its test.
		dashboard.close();
	}

	/** A line of width 10 with its name as caption, placed by the layout constraints as name/value pairs. */
	private static ExampleElement<LineConfiguration> line(String name, Object... constraints) {
		// Every line gets width 10, which the alignment test reads back as the width of a line
		// that does not fill; the caption is the element's own name, so caption widths differ with
		// name length.
		return new ExampleElement<>(name, new LineBuilder(), LineConfiguration.class, "getLineWidth", Int32.valueOf(10),
				"getCaptionConfiguration", DashboardExample.textType(TextType.ELEMENT_NAME, null),
				"getLayoutConstraints", ExampleElement.config(DashboardComponentLayoutConstraints.class, constraints));
	}

	@Test
	void theaterShowsInitialSceneWithItsChildrenInEachLayoutAndPlacesThemByTheirCaptionsAndConstraints() throws Exception {
		ExampleElement<?> filling = line("Kurz", "getHorizontalAlignment", HorizontalAlignment.FILL, "getVerticalAlignment", VerticalAlignment.FILL);
		// Right aligned with a fixed preferred height of 40: it keeps its line width of 10, and
		// its row becomes 40 high.
		ExampleElement<?> right = line("Rechtsbündig", "getHorizontalAlignment", HorizontalAlignment.RIGHT, "getVerticalAlignment", VerticalAlignment.FILL,
				"isFixedPreferredHeightSet", Bool.TRUE, "getFixedPreferredHeight", Int16.valueOf((short) 40));
		// Centered and bottom aligned at a fixed 40 by 4; its caption is the longest of the three.
		ExampleElement<?> centered = line("Eine längere Beschriftung", "getHorizontalAlignment", HorizontalAlignment.CENTER,
				"getVerticalAlignment", VerticalAlignment.BOTTOM, "isFixedPreferredWidthSet", Bool.TRUE, "getFixedPreferredWidth", Int16.valueOf((short) 40),
				"isFixedPreferredHeightSet", Bool.TRUE, "getFixedPreferredHeight", Int16.valueOf((short) 4));
		// The three lines are added to the overview scene before showing, so they are laid out
		// among the example's own elements.
		DashboardPanel panel = dashboard.show(filling, right, centered).panel();
		onEdt(() -> {
			List<String> texts = texts(panel);
			assertTrue(texts.containsAll(List.of("Übersicht", "Links", "Rechts", "Teil 1", "Teil 2", "Inhalt 1")), texts.toString());
			// columns side by side, the split pane resizable, the tabs a tabbed pane
			assertEquals(dashboardComponent(panel, example.overview.children().get(1).children().get(0)).getLocationOnScreen().y,
					dashboardComponent(panel, example.overview.children().get(1).children().get(1)).getLocationOnScreen().y);
			assertNotNull(find(panel, LNMultiSplitPane.class));
			assertEquals(2, find(panel, LNTabbedPane.class).getTabCount());
			// the captions of a column share one leading edge; the elements fill, or sit in their fixed size where aligned
			Rectangle area = component(panel, filling).getBounds(), inRight = component(panel, right).getBounds();
			Rectangle inCenter = component(panel, centered).getBounds();
			// The filling field starts right of the centered element's first child, which is its
			// caption and the widest one, so the fields of the column begin past every caption.
			assertTrue(area.x > dashboardComponent(panel, centered).getComponent(0).getWidth());
			// For a right edge at area.x + area.width, the 10 wide component must start at area.x
			// + area.width - 10; the row height of 40 comes from the fixed preferred height.
			assertEquals(List.of(area.x + area.width, 10, 40), List.of(inRight.x + inRight.width, inRight.width, dashboardComponent(panel, right).getHeight()));
			// Centered means the same midpoint as the full area, and bottom aligned means the
			// lower edge meets the dashboard component's height; the preferred width is the field
			// edge area.x plus the fixed 40.
			assertEquals(List.of(area.x + area.width / 2, 40, 4, dashboardComponent(panel, centered).getHeight(), area.x + 40),
					List.of(inCenter.x + inCenter.width / 2, inCenter.width, inCenter.height, inCenter.y + inCenter.height,
							dashboardComponent(panel, centered).getPreferredSize().width));
			return null;
		});
	}

	@Test
	void multiLineTextWrapsToANarrowerWindowWithItsCaptionAtItsFirstLine() throws Exception {
		// A multi-line text with a long individual text and its name as caption, so a narrow
		// window can only fit it by wrapping.
		ExampleElement<?> text = new ExampleElement<>("Hinweis", new TextBuilder(),
				TextConfiguration.class, "getSelectedLookAndFeelType",
				TextConfiguration.TextLookAndFeelType.MULTI_LINE_TEXT,
				"getTextConfiguration", DashboardExample.textType(TextType.INDIVIDUAL,
						"Ein langer Hinweis, der in einem schmalen Fenster auf mehrere Zeilen umbricht"),
				"getCaptionConfiguration", DashboardExample.textType(TextType.ELEMENT_NAME, null));
		example.overview.add(text);
		DashboardPanel panel = dashboard.show().panel();
		int wide = onEdt(() -> {
			dashboard.frame.setSize(420, 600);
			dashboard.frame.validate();
			return component(panel, text).getHeight();
		});
		// The narrowing runs as its own task, so onEdt's trailing wait lets the relayout it posts
		// finish before the next task measures.
		onEdt(() -> {
			dashboard.frame.setSize(280, 600);
			dashboard.frame.validate();
			return null;
		});
		onEdt(() -> {
			java.awt.Component shown = component(panel, text);
			// The text's right edge, converted into panel coordinates, stays inside the panel, so
			// the text wraps instead of overflowing.
			assertTrue(SwingUtilities.convertPoint(shown, shown.getWidth(), 0, panel).x <= panel.getWidth());
			assertTrue(shown.getHeight() > wide);
			// The caption is the dashboard component's first child, and it starts at the same y as
			// the text's first line.
			assertEquals(shown.getY(), dashboardComponent(panel, text).getComponent(0).getY());
			return null;
		});
	}

	@Test
	void tabComesAndGoesWithItsReferenceValue() throws Exception {
		DashboardPanel panel = dashboard.show().panel();
		// set runs on the event thread and waits for the events it posted, so the tab is already
		// gone when the check runs; a failing assertion inside invokeAndWait comes out as its
		// InvocationTargetException.
		dashboard.set(example.tabVisibleKey, Bool.FALSE);
		SwingUtilities.invokeAndWait(() -> assertEquals(1, find(panel, LNTabbedPane.class).getTabCount()));
		dashboard.set(example.tabVisibleKey, Bool.TRUE);
		SwingUtilities.invokeAndWait(() -> assertEquals(2, find(panel, LNTabbedPane.class).getTabCount()));
	}

	/** A text inheriting its parent's name, as the caller's elements of an inheriting kind do. */
	private static class InheritingText extends ExampleElement<TextConfiguration> implements NameInheritable {
		/**
		 * Text type INHERIT makes the text take the configuration from
		 * getInheritTextConfiguration, here ELEMENT_NAME, which resolves to the name
		 * getInheritName gives, so the test expects "Geerbt" to show.
		 */
		InheritingText() {
			super("Erbe", new TextBuilder(), TextConfiguration.class, "getSelectedLookAndFeelType", TextConfiguration.TextLookAndFeelType.SINGLE_LINE_TEXT,
					"getTextConfiguration", DashboardExample.textType(TextType.INHERIT, null));
		}

		@Override
		public Name getInheritName(DashboardContext context) {
			return Name.valueOf("Geerbt");
		}

		@Override
		public TextTypeConfiguration getInheritTextConfiguration(DashboardContext context) {
			return DashboardExample.textType(TextType.ELEMENT_NAME, null);
		}
	}

	@Test
	void inheritedAndReferenceTextsShowAndFollowTheirValueAndTheLocale() throws Exception {
		DashboardPanel panel = dashboard.show(new InheritingText()).panel();
		// The example shows a text bound to messageKey, and setting the key must replace that
		// label's text.
		dashboard.set(example.messageKey, Text.valueOf("Neu"));
		List<String> texts = onEdt(() -> texts(panel));
		assertTrue(texts.containsAll(List.of("Geerbt", "Neu")), texts.toString());
		assertFalse(texts.contains("Hallo aus dem Datenanbieter"));

		// a locale change reads the texts again: here the value's text changes behind the provider's back
		String[] shown = {"vorher"};
		// A Text-typed value whose stringValue reads the array on each call, so its text can
		// change without a new setValue and therefore without any change notification.
		dashboard.set(example.messageKey, new Data() {
			@Override
			public DataType<?> getDataType() {
				return Text.TYPE;
			}

			@Override
			public boolean isNIL() {
				return false;
			}

			@Override
			public String stringValue() {
				return shown[0];
			}
		});
		assertTrue(onEdt(() -> texts(panel)).contains("vorher"));
		// This changes only what stringValue returns; no event tells the dashboard, so only the
		// re-read below can pick it up.
		shown[0] = "nachher";
		onEdt(() -> {
			// Announces a locale change, which makes the dashboard read its texts again from the
			// current values.
			dashboard.context.getDashboardTranslationHandler().localeChanged();
			return null;
		});
		assertTrue(onEdt(() -> texts(panel)).contains("nachher"));
	}

	@Test
	void visibilityAndUsabilityRulesReachTheComponents() throws Exception {
		DashboardDataKey referenceKey = ExampleDataProvider.key();
		dashboard.data.setValue(referenceKey, Bool.TRUE);
		List<ExampleElement<?>> elements = new ArrayList<>();
		// One line per usability rule, in the enum's order, each reading referenceKey; the
		// expected lists below follow that order.
		for (ComponentUsability rule : ComponentUsability.values()) {
			elements.add(new ExampleElement<>(rule.name(), new LineBuilder(), LineConfiguration.class,
					"getUsability", ExampleElement.config(ComponentStateConfiguration.class, "getState", rule, "getReferenceKey", referenceKey)));
		}
		// Visible only while referenceKey is false.
		ExampleElement<?> shownUnlessReferenced = new ExampleElement<>("Sichtbar", new LineBuilder(), LineConfiguration.class,
				"getVisibility", ExampleElement.config(ComponentStateConfiguration.class, "getState", ComponentVisibility.NOT_AS_REFERENCE,
						"getReferenceKey", referenceKey));
		// the rules' container follows its reference, so its children see that as their parent's usability
		DashboardDataKey parentKey = ExampleDataProvider.key();
		dashboard.data.setValue(parentKey, Bool.TRUE);
		// The scene gets edit mode, with a data-changed key of its own and a succeeding commit,
		// which the edit-mode rules need; the vertical container in it follows parentKey and holds
		// all rule lines.
		ExampleElement<?> scene = scene("Regeln", dashboard.editable(ExampleDataProvider.key(), true)).add(new ExampleElement<>("Regeln",
				new ContainerBuilder(), SwingContainerConfiguration.class, "getSelectedContainerLayoutType", ContainerLayoutType.VERTICAL,
				"getSelectedLookAndFeelType", SwingContainerConfiguration.ContainerLookAndFeelType.STANDARD,
				"getUsability", ExampleElement.config(ComponentStateConfiguration.class, "getState", ComponentUsability.REFERENCE, "getReferenceKey", parentKey))
				.add(elements.toArray(new ExampleElement[0])).add(shownUnlessReferenced));
		ExampleElement<StageConfiguration> stage = stage(scene, null);
		dashboard.show(theater(ContainerLayoutType.VERTICAL, stage, stage), stage);
		// USABLE, UNUSABLE, AS_PARENT, NOT_AS_PARENT, AS_EDIT_MODE, NOT_AS_EDIT_MODE, REFERENCE, NOT_AS_REFERENCE
		assertEquals(List.of(true, false, true, false, false, true, true, false), usability(elements));
		dashboard.set(parentKey, Bool.FALSE);
		// With the parent unusable, only AS_PARENT and NOT_AS_PARENT flip, to false and true; the
		// reference rules still see true.
		assertEquals(List.of(true, false, false, true, false, true, true, false), usability(elements));
		// referenceKey is still true, so the NOT_AS_REFERENCE line is hidden.
		assertFalse(onEdt(() -> dashboardComponent(dashboard.panel(), shownUnlessReferenced).isVisible()));
		dashboard.set(parentKey, Bool.TRUE);
		dashboard.set(referenceKey, Bool.FALSE);
		// Parent usable again and reference false: REFERENCE turns false and NOT_AS_REFERENCE
		// true, the rest as at the start.
		assertEquals(List.of(true, false, true, false, false, true, false, true), usability(elements));
		assertTrue(onEdt(() -> dashboardComponent(dashboard.panel(), shownUnlessReferenced).isVisible()));
		// Entering edit mode swaps the two edit-mode rules and leaves the reference rules as they
		// were.
		onEdt(() -> dashboard.mainStage().getStageController().enterEditMode());
		assertEquals(List.of(true, false, true, false, true, false, false, true), usability(elements));
	}

	private List<Boolean> usability(List<ExampleElement<?>> elements) throws Exception {
		return onEdt(() -> elements.stream().map(element -> dashboardComponent(dashboard.panel(), element).isUsable()).toList());
	}

	@Test
	void closingFinalizesTheStageOnceAndDeactivatesTheContext() throws Exception {
		List<String> runs = new ArrayList<>();
		// The scene's finalize action is computed as a Runnable that records each run in runs.
		ExampleElement<?> scene = scene("Eins",
				"getFinalizeAction", (ExampleElement.Computed) args -> (Runnable) () -> runs.add("finalize"));
		ExampleElement<StageConfiguration> stage = stage(scene, null);
		dashboard.show(theater(ContainerLayoutType.VERTICAL, stage, stage), stage);
		DashboardDataKey key = ExampleDataProvider.key();
		List<Object> heard = new ArrayList<>();
		onEdt(() -> {
			// The listener is registered before the closing, so an empty heard shows that a value
			// set after the close reaches no listener.
			dashboard.data.addDataProviderListener(key, (oldValue, newValue) -> heard.add(newValue));
			dashboard.panel().close();
			// A second close must not run the finalize action again.
			dashboard.panel().close();
			dashboard.data.setValue(key, Text.valueOf("danach"));
			return null;
		});
		assertEquals(List.of("finalize"), runs);
		assertEquals(List.of(), heard);
		assertEquals(0, dashboard.panel().getComponentCount());
	}

	@Test
	void theaterScrollsAsItsScrollBarSettingsSay() throws Exception {
		ExampleElement<StageConfiguration> stage = stage(scene("Eins"), null);
		// Built by hand rather than with theater(...), which has no place for the vertical
		// scrollbar setting.
		ExampleElement<SwingTheaterConfiguration> theater = new ExampleElement<>("Theater",
				new TheaterBuilder(), SwingTheaterConfiguration.class,
				"getSelectedContainerLayoutType", ContainerLayoutType.VERTICAL,
				"getSelectedLookAndFeelType", SwingContainerConfiguration.ContainerLookAndFeelType.STANDARD,
				"getStageDashboardKey", stage.createDashboardDataKey(), "isUseVerticalScrollbar", Bool.TRUE).add(stage);
		dashboard.show(theater, stage);
		onEdt(() -> {
			javax.swing.JScrollPane scrollPane = find(component(dashboard.panel(), theater), javax.swing.JScrollPane.class);
			assertNotNull(scrollPane);
			assertEquals(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, scrollPane.getHorizontalScrollBarPolicy());
			assertTrue(scrollPane.getVerticalScrollBarPolicy() != javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
			// a window lower than the scene: the scroll pane gets the room there is and shows its bar
			dashboard.frame.setSize(300, 30);
			dashboard.frame.validate();
			// At 30 pixels the frame is lower than the scene, so the scroll pane is held to the
			// panel's height instead of the scene's preferred height.
			assertEquals(dashboard.panel().getHeight(), scrollPane.getHeight());
			assertTrue(scrollPane.getVerticalScrollBar().isVisible());
			return null;
		});
	}

	@Test
	void findAtGivesKeysAndBoundsOfTheComponentUnderThePoint() throws Exception {
		DashboardPanel panel = dashboard.show().panel();
		SwingUtilities.invokeAndWait(() -> {
			ExampleElement<?> columns = example.overview.children().get(1);
			ExampleElement<?> left = columns.children().get(0);
			SwingDashboardComponent leftComponent = dashboardComponent(panel, left);
			Point origin = SwingUtilities.convertPoint(leftComponent, 0, 0, panel);
			// One pixel inside the left column's top left corner, so the hit lands on that column
			// and not on its parent's edge.
			ComponentMetaData metaData = panel.getComponentMetaDataAt(origin.x + 1, origin.y + 1);
			assertEquals(left.createDashboardDataKey(), metaData.getComponentDashboardDataKey());
			assertEquals(columns.createDashboardDataKey(), metaData.getParentContainerDashboardDataKey());
			// The bounds keep the origin but report one less than the size each way: a 200 by 50
			// component at (10, 20) gives (10, 20, 199, 49).
			assertEquals(new Rectangle(origin.x, origin.y, leftComponent.getWidth() - 1, leftComponent.getHeight() - 1),
					metaData.getDashboardBounds());
			assertNull(panel.getComponentMetaDataAt(-5, -5));
		});
	}
}
