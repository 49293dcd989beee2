package calnolio.api.dashboard;

import com.calnolio.lisa.ui.UIContext;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

import javafx.scene.Node;
import javafx.scene.control.Label;

import ln.base_data.i18n.UIName;
import ln.base_data.other.UUID;
import ln.base_data.text.Identifier;
import ln.ui_node.window.UIWindow;
import ln.ui_visual.Visual;
import ln.ui_visual.theater.Scene;
import ln.ui_visual.theater.Stage;
import ln.ui_visual.theater.Theater;

import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.configuration.StageConfiguration;
import calnolio.api.dashboard.configuration.TextConfiguration;
import calnolio.api.dashboard.configuration.TheaterConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.context.DashboardTaskEngine;
import calnolio.api.dashboard.context.DefaultDashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.DashboardExample;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

/**
 * The caller's side of a dashboard on Visuals: nothing in the library builds Visuals, so the caller's
 * builders make a theater, stages, scenes and labels, each Visual identified by its element's key.
 */
final class VisualCaller {

	final ExampleDataProvider dataProvider = new ExampleDataProvider();
	final JFrame frame = new JFrame();
	final DefaultDashboardContext context;

	/** @param definition the elements the panel config resolves, with all below them */
	VisualCaller(ExampleElement<?>... definition) {
		Map<DashboardDataKey, DashboardElement<?>> elements = new HashMap<>();
		for (ExampleElement<?> element : definition) {
			element.collect(elements);
		}
		DashboardPanel panel = new DashboardPanel(new DashboardPanel.DashboardPanelConfig(key -> (DashboardElement) elements.get(key)), new UIWindow(frame));
		DashboardTaskEngine taskEngine = DashboardExample.TASK_ENGINE;
		context = new DefaultDashboardContext(new UIContext(panel), dataProvider, taskEngine, panel, UUID.NIL, null, UIName.DE("Test"), false, null);
	}

	static Identifier identifier(DashboardElement<?> element) {
		return DashboardDataKey.toIdentifier(element.createDashboardDataKey());
	}

	/** A theater whose builder returns a VisualDashboardTheater showing the stage's initial scene. */
	static ExampleElement<TheaterConfiguration> theater(ExampleElement<StageConfiguration> stage) {
		return new ExampleElement<>("Theater", VisualCaller::buildTheater, TheaterConfiguration.class,
				"getStageDashboardKey", stage.createDashboardDataKey()).add(stage);
	}

	/** A stage element; its builder gives a bare Stage visual (as one nested in a scene). */
	static ExampleElement<StageConfiguration> stage(String name, ExampleElement<SceneConfiguration> initialScene) {
		return new ExampleElement<>(name, (context, element, configuration) -> new VisualDashboardComponent(element, new Stage(identifier(element))),
				StageConfiguration.class, "getInitialScene", initialScene);
	}

	/** A scene showing its children's visuals; the configuration as name/value pairs. */
	static ExampleElement<SceneConfiguration> scene(String name, Object... configuration) {
		return new ExampleElement<>(name, VisualCaller::buildScene, SceneConfiguration.class, configuration);
	}

	/** A label showing the element's name. */
	static ExampleElement<TextConfiguration> label(String name) {
		return new ExampleElement<>(name, (context, element, configuration) -> new VisualDashboardComponent(element, new Visual(identifier(element)) {
			@Override
			protected Node createFXNode() {
				return new Label(name);
			}
		}), TextConfiguration.class);
	}

	/** The stage of a stage element, registered with the stage handler as the caller does. */
	static VisualDashboardStage visualStage(DashboardContext context, DashboardElement<?> element) {
		VisualDashboardStage stage = new VisualDashboardStage(context, element, new Stage(identifier(element)), null);
		context.getDashboardStageHandler().registerStage(element.getUUID(), stage);
		return stage;
	}

	private static DashboardComponent buildTheater(DashboardContext context, DashboardElement<TheaterConfiguration> element, TheaterConfiguration configuration) {
		DashboardPanel.DashboardPanelConfig panelConfig = context.getDashboardTargetPanel().getDashboardPanelConfig();
		DashboardElement<StageConfiguration> stageElement = (DashboardElement) panelConfig.getDashboardElement(configuration.getStageDashboardKey(panelConfig));
		VisualDashboardStage stage = visualStage(context, stageElement);
		stage.setScene(context, stageElement.getLayoutConfiguration().getInitialScene(context), DashboardStage.SceneHistoryType.CLEAR_AND_SET);
		return new VisualDashboardTheater(element, new Theater(identifier(element), stage.getVisual()), stage);
	}

	private static DashboardComponent buildScene(DashboardContext context, DashboardElement<SceneConfiguration> element, SceneConfiguration configuration) {
		Scene scene = new Scene(identifier(element));
		element.getDashboardChildrenIterator(null).forEachRemaining(child -> scene.add(((VisualDashboardComponent)
				child.getDashboardBuilder().createComponent(context, child, child.getLayoutConfiguration())).getVisual()));
		return new VisualDashboardComponent(element, scene);
	}
}
