package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.splitpane.LNMultiSplitPane;
import com.calnolio.lisa.widgets.tabbedpane.LNTabbedPane;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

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

	private final StageDashboard dashboard = new StageDashboard();
	private final DashboardExample example = dashboard.example;

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	@Test
	void theaterShowsInitialSceneWithItsChildrenInEachLayout() throws Exception {
		DashboardPanel panel = dashboard.show().panel();
		SwingUtilities.invokeAndWait(() -> {
			List<String> texts = texts(panel);
			assertTrue(texts.containsAll(List.of("Übersicht", "Links", "Rechts", "Teil 1", "Teil 2", "Inhalt 1")), texts.toString());
			// columns side by side, the split pane resizable, the tabs a tabbed pane
			assertEquals(dashboardComponent(panel, example.overview.children().get(1).children().get(0)).getLocationOnScreen().y,
					dashboardComponent(panel, example.overview.children().get(1).children().get(1)).getLocationOnScreen().y);
			assertNotNull(find(panel, LNMultiSplitPane.class));
			assertEquals(2, find(panel, LNTabbedPane.class).getTabCount());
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
		DashboardPanel panel = dashboard.show().panel();
		int wide = onEdt(() -> {
			dashboard.frame.setSize(420, 600);
			dashboard.frame.validate();
			return component(panel, text).getHeight();
		});
		onEdt(() -> {
			dashboard.frame.setSize(280, 600);
			dashboard.frame.validate();
			return null;
		});
		onEdt(() -> {
			java.awt.Component shown = component(panel, text);
			assertTrue(SwingUtilities.convertPoint(shown, shown.getWidth(), 0, panel).x <= panel.getWidth());
			assertTrue(shown.getHeight() > wide);
			assertEquals(shown.getY(), dashboardComponent(panel, text).getComponent(0).getY());
			return null;
		});
	}

	@Test
	void tabComesAndGoesWithItsReferenceValue() throws Exception {
		DashboardPanel panel = dashboard.show().panel();
		SwingUtilities.invokeAndWait(() -> example.dataProvider.setValue(example.tabVisibleKey, Bool.FALSE));
		SwingUtilities.invokeAndWait(() -> assertEquals(1, find(panel, LNTabbedPane.class).getTabCount()));
		SwingUtilities.invokeAndWait(() -> example.dataProvider.setValue(example.tabVisibleKey, Bool.TRUE));
		SwingUtilities.invokeAndWait(() -> assertEquals(2, find(panel, LNTabbedPane.class).getTabCount()));
	}

	@Test
	void referenceTextFollowsItsValue() throws Exception {
		DashboardPanel panel = dashboard.show().panel();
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
		dashboard.show();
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
		elements.forEach(element -> usable.add(dashboardComponent(dashboard.panel(), element).isUsable()));
		return usable;
	}

	@Test
	void closingFinalizesTheStageOnceAndDeactivatesTheContext() throws Exception {
		List<String> runs = new ArrayList<>();
		ExampleElement<?> scene = scene("Eins",
				"getFinalizeAction", (ExampleElement.Computed) args -> (Runnable) () -> runs.add("finalize"));
		ExampleElement<calnolio.api.dashboard.configuration.StageConfiguration> stage = stage(scene, null);
		dashboard.show(theater(ContainerLayoutType.VERTICAL, stage, stage), stage);
		DashboardDataKey key = ExampleDataProvider.key();
		List<Object> heard = new ArrayList<>();
		onEdt(() -> {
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

	@Test
	void theaterScrollsAsItsScrollBarSettingsSay() throws Exception {
		ExampleElement<calnolio.api.dashboard.configuration.StageConfiguration> stage = stage(scene("Eins"), null);
		ExampleElement<calnolio.api.dashboard.configuration.SwingTheaterConfiguration> theater = new ExampleElement<>("Theater",
				new calnolio.api.dashboard.builder.TheaterBuilder(), calnolio.api.dashboard.configuration.SwingTheaterConfiguration.class,
				"getSelectedContainerLayoutType", ContainerLayoutType.VERTICAL,
				"getSelectedLookAndFeelType", calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLookAndFeelType.STANDARD,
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
			ComponentMetaData metaData = panel.getComponentMetaDataAt(origin.x + 1, origin.y + 1);
			assertEquals(left.createDashboardDataKey(), metaData.getComponentDashboardDataKey());
			assertEquals(columns.createDashboardDataKey(), metaData.getParentContainerDashboardDataKey());
			assertEquals(new Rectangle(origin.x, origin.y, leftComponent.getWidth() - 1, leftComponent.getHeight() - 1),
					metaData.getDashboardBounds());
			assertNull(panel.getComponentMetaDataAt(-5, -5));
		});
	}
}
