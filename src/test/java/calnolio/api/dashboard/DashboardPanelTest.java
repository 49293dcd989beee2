package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.splitpane.LNMultiSplitPane;
import com.calnolio.lisa.widgets.tabbedpane.LNTabbedPane;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import ln.base_data.other.Bool;
import ln.base_data.text.Text;

import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLayoutType;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.DashboardExample;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Shows the example's theater the way its caller does and checks what the dashboard shows.
 */
class DashboardPanelTest {

	private final DashboardExample example = new DashboardExample();
	private final JFrame frame = new JFrame();
	private DashboardPanel panel;

	@AfterEach
	void dispose() throws Exception {
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	private void show() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			panel = example.show(frame);
			frame.setSize(900, 600);
			frame.setVisible(true);
			frame.validate();
		});
	}

	static List<String> texts(Container container) {
		List<String> texts = new ArrayList<>();
		for (Component child : container.getComponents()) {
			if (child instanceof JLabel && child.isVisible()) {
				texts.add(((JLabel) child).getText());
			}
			if (child instanceof Container) {
				texts.addAll(texts((Container) child));
			}
		}
		return texts;
	}


	static SwingDashboardComponent component(Container container, DashboardElement<?> element) {
		for (Component child : container.getComponents()) {
			if (child instanceof SwingDashboardComponent && ((SwingDashboardComponent) child).getDashboardElement() == element) {
				return (SwingDashboardComponent) child;
			}
			if (child instanceof Container) {
				SwingDashboardComponent found = component((Container) child, element);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	void theaterShowsInitialSceneWithItsChildrenInEachLayout() throws Exception {
		show();
		SwingUtilities.invokeAndWait(() -> {
			List<String> texts = texts(panel);
			assertTrue(texts.containsAll(List.of("Übersicht", "Links", "Rechts", "Teil 1", "Teil 2", "Inhalt 1")), texts.toString());
			// columns side by side, the split pane resizable, the tabs a tabbed pane
			assertEquals(component(panel, example.overview.children().get(1).children().get(0)).getLocationOnScreen().y,
					component(panel, example.overview.children().get(1).children().get(1)).getLocationOnScreen().y);
			assertNotNull(StageDashboard.find(panel, LNMultiSplitPane.class));
			assertEquals(2, StageDashboard.find(panel, LNTabbedPane.class).getTabCount());
		});
	}

	@Test
	void multiLineTextWrapsToANarrowerWindowWithItsCaptionAtItsFirstLine() throws Exception {
		ExampleElement<?> text = new ExampleElement<>("Hinweis", new calnolio.api.dashboard.builder.TextBuilder(),
				calnolio.api.dashboard.configuration.TextConfiguration.class, "getSelectedLookAndFeelType",
				calnolio.api.dashboard.configuration.TextConfiguration.TextLookAndFeelType.MULTI_LINE_TEXT,
				"getTextConfiguration", DashboardExample.textType(calnolio.api.dashboard.configuration.TextType.INDIVIDUAL,
						"Ein langer Hinweis, der in einem schmalen Fenster auf mehrere Zeilen umbricht"),
				"getCaptionConfiguration", DashboardExample.textType(calnolio.api.dashboard.configuration.TextType.ELEMENT_NAME, null));
		example.overview.add(text);
		show();
		int wide = StageDashboard.onEdt(() -> {
			frame.setSize(420, 600);
			frame.validate();
			return StageDashboard.component(panel, text).getHeight();
		});
		StageDashboard.onEdt(() -> {
			frame.setSize(280, 600);
			frame.validate();
			return null;
		});
		StageDashboard.onEdt(() -> {
			java.awt.Component shown = StageDashboard.component(panel, text);
			assertTrue(SwingUtilities.convertPoint(shown, shown.getWidth(), 0, panel).x <= panel.getWidth());
			assertTrue(shown.getHeight() > wide);
			assertEquals(shown.getY(), component(panel, text).getComponent(0).getY());
			return null;
		});
	}

	@Test
	void tabComesAndGoesWithItsReferenceValue() throws Exception {
		show();
		SwingUtilities.invokeAndWait(() -> example.dataProvider.setValue(example.tabVisibleKey, Bool.FALSE));
		SwingUtilities.invokeAndWait(() -> assertEquals(1, StageDashboard.find(panel, LNTabbedPane.class).getTabCount()));
		SwingUtilities.invokeAndWait(() -> example.dataProvider.setValue(example.tabVisibleKey, Bool.TRUE));
		SwingUtilities.invokeAndWait(() -> assertEquals(2, StageDashboard.find(panel, LNTabbedPane.class).getTabCount()));
	}

	@Test
	void referenceTextFollowsItsValue() throws Exception {
		show();
		SwingUtilities.invokeAndWait(() -> example.dataProvider.setValue(example.messageKey, Text.valueOf("Neu")));
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(texts(panel).contains("Neu"));
			assertFalse(texts(panel).contains("Hallo aus dem Datenanbieter"));
		});
	}

	@Test
	void usabilityRulesReachTheComponents() throws Exception {
		DashboardDataKey referenceKey = ExampleDataProvider.key();
		example.dataProvider.setValue(referenceKey, Bool.TRUE);
		List<ExampleElement<?>> elements = new ArrayList<>();
		for (ComponentUsability rule : List.of(ComponentUsability.USABLE, ComponentUsability.UNUSABLE, ComponentUsability.AS_PARENT,
				ComponentUsability.NOT_AS_PARENT, ComponentUsability.REFERENCE, ComponentUsability.NOT_AS_REFERENCE)) {
			elements.add(new ExampleElement<>(rule.name(), new calnolio.api.dashboard.builder.TextBuilder(),
					calnolio.api.dashboard.configuration.TextConfiguration.class,
					"getSelectedLookAndFeelType", calnolio.api.dashboard.configuration.TextConfiguration.TextLookAndFeelType.CAPTION,
					"getTextConfiguration", DashboardExample.textType(calnolio.api.dashboard.configuration.TextType.ELEMENT_NAME, null),
					"getUsability", ExampleElement.config(ComponentStateConfiguration.class, "getState", rule, "getReferenceKey", referenceKey)));
		}
		// the rules' container follows the panel, so its children see the panel's usability as their parent's
		DashboardDataKey parentKey = ExampleDataProvider.key();
		example.overview.add(new ExampleElement<>("Regeln", new calnolio.api.dashboard.builder.ContainerBuilder(),
				calnolio.api.dashboard.configuration.SwingContainerConfiguration.class,
				"getSelectedContainerLayoutType", ContainerLayoutType.VERTICAL,
				"getSelectedLookAndFeelType", calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLookAndFeelType.STANDARD,
				"getUsability", ExampleElement.config(ComponentStateConfiguration.class, "getState", ComponentUsability.REFERENCE, "getReferenceKey", parentKey))
				.add(elements.toArray(new ExampleElement[0])));
		example.dataProvider.setValue(parentKey, Bool.TRUE);
		show();
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of(true, false, true, false, true, false), usability(elements)));
		SwingUtilities.invokeAndWait(() -> example.dataProvider.setValue(parentKey, Bool.FALSE));
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of(true, false, false, true, true, false), usability(elements)));
		SwingUtilities.invokeAndWait(() -> {
			example.dataProvider.setValue(parentKey, Bool.TRUE);
			example.dataProvider.setValue(referenceKey, Bool.FALSE);
		});
		SwingUtilities.invokeAndWait(() -> assertEquals(List.of(true, false, true, false, false, true), usability(elements)));
	}

	private List<Boolean> usability(List<ExampleElement<?>> elements) {
		List<Boolean> usable = new ArrayList<>();
		elements.forEach(element -> usable.add(component(panel, element).isUsable()));
		return usable;
	}

	@Test
	void closingFinalizesTheStageOnceAndDeactivatesTheContext() throws Exception {
		List<String> runs = new ArrayList<>();
		ExampleElement<?> scene = StageDashboard.scene("Eins",
				"getFinalizeAction", (ExampleElement.Computed) args -> (Runnable) () -> runs.add("finalize"));
		ExampleElement<calnolio.api.dashboard.configuration.StageConfiguration> stage = StageDashboard.stage(scene, null);
		try (StageDashboard dashboard = new StageDashboard()) {
			dashboard.show(StageDashboard.theater(ContainerLayoutType.VERTICAL, stage, stage), stage);
			DashboardDataKey key = ExampleDataProvider.key();
			List<Object> heard = new ArrayList<>();
			StageDashboard.onEdt(() -> {
				dashboard.data.addDataProviderListener(key, (oldValue, newValue) -> heard.add(newValue));
				dashboard.panel().close();
				dashboard.panel().close();
				dashboard.data.setValue(key, Text.valueOf("danach"));
				return null;
			});
			assertEquals(List.of("finalize"), runs);
			assertEquals(List.of(), heard);
			assertEquals(0, dashboard.panel().getComponentCount());
		}
	}

	@Test
	void theaterScrollsAsItsScrollBarSettingsSay() throws Exception {
		ExampleElement<calnolio.api.dashboard.configuration.StageConfiguration> stage = StageDashboard.stage(StageDashboard.scene("Eins"), null);
		ExampleElement<calnolio.api.dashboard.configuration.SwingTheaterConfiguration> theater = new ExampleElement<>("Theater",
				new calnolio.api.dashboard.builder.TheaterBuilder(), calnolio.api.dashboard.configuration.SwingTheaterConfiguration.class,
				"getSelectedContainerLayoutType", ContainerLayoutType.VERTICAL,
				"getSelectedLookAndFeelType", calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLookAndFeelType.STANDARD,
				"getStageDashboardKey", stage.createDashboardDataKey(), "isUseVerticalScrollbar", Bool.TRUE).add(stage);
		try (StageDashboard dashboard = new StageDashboard()) {
			dashboard.show(theater, stage);
			StageDashboard.onEdt(() -> {
				javax.swing.JScrollPane scrollPane = StageDashboard.find(component(dashboard.panel(), theater), javax.swing.JScrollPane.class);
				assertNotNull(scrollPane);
				assertEquals(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER, scrollPane.getHorizontalScrollBarPolicy());
				assertTrue(scrollPane.getVerticalScrollBarPolicy() != javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
				// a window lower than the scene: the scroll pane gets the room there is and shows its bar
				SwingUtilities.getWindowAncestor(scrollPane).setSize(300, 30);
				SwingUtilities.getWindowAncestor(scrollPane).validate();
				assertEquals(dashboard.panel().getHeight(), scrollPane.getHeight());
				assertTrue(scrollPane.getVerticalScrollBar().isVisible());
				return null;
			});
		}
	}

	@Test
	void findAtGivesKeysAndBoundsOfTheComponentUnderThePoint() throws Exception {
		show();
		SwingUtilities.invokeAndWait(() -> {
			ExampleElement<?> columns = example.overview.children().get(1);
			ExampleElement<?> left = columns.children().get(0);
			SwingDashboardComponent leftComponent = component(panel, left);
			Point origin = SwingUtilities.convertPoint(leftComponent, 0, 0, panel);
			ComponentMetaData metaData = panel.getComponentMetaDataAt(origin.x + 1, origin.y + 1);
			assertEquals(left.createDashboardDataKey(), metaData.getComponentDashboardDataKey());
			assertEquals(columns.createDashboardDataKey(), metaData.getParentContainerDashboardDataKey());
			assertEquals(new Rectangle(origin.x, origin.y, leftComponent.getWidth() - 1, leftComponent.getHeight() - 1),
					metaData.getDashboardBounds());
			assertNull(panel.getComponentMetaDataAt(-5, -5));
		});
	}
}
