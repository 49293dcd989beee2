package calnolio.api.dashboard;

import java.awt.Rectangle;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.Parent;

import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.configuration.TextConfiguration;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The metadata of the dashboard component under a point of a scene rendered by the node UI.
 */
class FXNodeMetaDataTest {

	private final ExampleElement<TextConfiguration> top = VisualCaller.label("Oben");
	private final ExampleElement<TextConfiguration> bottom = VisualCaller.label("Unten");
	private final ExampleElement<SceneConfiguration> scene = VisualCaller.scene("Szene").add(top, bottom);
	private final VisualCaller caller = new VisualCaller(scene);

	@AfterEach
	void dispose() throws Exception {
		SwingUtilities.invokeAndWait(caller.frame::dispose);
	}

	@Test
	void thePanelGivesKeysAndBoundsOfTheNodeUnderThePoint() throws Exception {
		AtomicReference<Parent> root = new AtomicReference<>();
		DashboardPanel panel = caller.context.getDashboardTargetPanel();
		SwingUtilities.invokeAndWait(() -> root.set((Parent) ((VisualDashboardComponent) scene.getDashboardBuilder()
				.createComponent(caller.context, scene, scene.getLayoutConfiguration())).getVisual().createUINode().asNode()));
		StageDashboard.onFx(() -> {
			// the host puts the dashboard's root into a node of its own, which has no FXNode
			Parent host = new javafx.scene.layout.StackPane(root.get());
			new javafx.scene.Scene(host, 300, 200);
			host.applyCss();
			host.layout();
			Node bottomNode = root.get().getChildrenUnmodifiable().get(1);
			Bounds bounds = bottomNode.localToScene(bottomNode.getBoundsInLocal());
			ComponentMetaData metaData = panel.getComponentMetaDataAt(root.get(), (int) bounds.getCenterX(), (int) bounds.getCenterY());
			assertEquals(bottom.createDashboardDataKey(), metaData.getComponentDashboardDataKey());
			assertEquals(scene.createDashboardDataKey(), metaData.getParentContainerDashboardDataKey());
			assertEquals(new Rectangle((int) bounds.getMinX(), (int) bounds.getMinY(), (int) bounds.getWidth() - 1, (int) bounds.getHeight() - 1),
					metaData.getDashboardBounds());
			// below the labels the hit falls to the scene itself, whose parent is no dashboard node;
			// outside the tree there is none
			ComponentMetaData sceneMetaData = panel.getComponentMetaDataAt(root.get(), 299, 199);
			assertEquals(scene.createDashboardDataKey(), sceneMetaData.getComponentDashboardDataKey());
			assertNull(sceneMetaData.getParentContainerDashboardDataKey());
			assertNull(panel.getComponentMetaDataAt(root.get(), -5, -5));
			return null;
		});
	}
}
