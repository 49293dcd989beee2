/*
 * Tests VisualDashboardStage as the caller side in VisualCaller builds it: which scenes are shown
 * and kept in history, finalize actions, nested stages and a failing commit. Each test calls
 * create with the elements the panel config must resolve, which builds a VisualCaller and then
 * creates and registers the stage on the EDT. Checks run in invokeAndWait, so they read the stage
 * on the Swing thread. assertShown compares the identifier of the Scene visual on the stage, which
 * comes from the element's key, together with the back and forward flags.
 */
package calnolio.api.dashboard;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import ln.base_data.other.Bool;

import calnolio.api.dashboard.DashboardStage.SceneHistoryType;
import calnolio.api.dashboard.configuration.DashboardAction;
import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.configuration.StageConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Scenes, history, child stages and errors of a stage on Visuals.
 */
class VisualDashboardStageTest {

	private final ExampleElement<SceneConfiguration> first = VisualCaller.scene("Erste");
	private final ExampleElement<SceneConfiguration> second = VisualCaller.scene("Zweite");
	private final ExampleElement<SceneConfiguration> third = VisualCaller.scene("Dritte");
	/**
	 * The stage element's initial scene is first, but the stage is created without setting any
	 * scene.
	 */
	private final ExampleElement<StageConfiguration> stageElement = VisualCaller.stage("Bühne", first);
	/**
	 * Set by create, which every test calls before dispose needs caller.frame.
	 */
	private VisualCaller caller;
	private VisualDashboardStage stage;

	@AfterEach
	void dispose() throws Exception {
		SwingUtilities.invokeAndWait(caller.frame::dispose);
	}

	/**
	 * Only the listed elements, with everything added below them, can be resolved by key through
	 * the panel config.
	 */
	private void create(ExampleElement<?>... definition) throws Exception {
		caller = new VisualCaller(definition);
		// visualStage also registers the stage with the context's stage handler, which the
		// nested-stage test relies on.
		SwingUtilities.invokeAndWait(() -> stage = VisualCaller.visualStage(caller.context, stageElement));
	}

	private void assertShown(ExampleElement<?> scene, boolean back, boolean next) {
		assertEquals(VisualCaller.identifier(scene), stage.getVisual().getScene().get().getIdentifier());
		assertEquals(back, stage.hasPreviousScene());
		assertEquals(next, stage.hasNextScene());
	}

	@Test
	void scenesFollowTheirHistoryTypeAndBackAndForward() throws Exception {
		create(stageElement);
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(stage.setScene(caller.context, first, SceneHistoryType.ADD));
			// The stage starts with no scene, so after two ADDs the history is [first, second],
			// with second current.
			assertTrue(stage.setScene(caller.context, second, SceneHistoryType.ADD));
			assertShown(second, true, false);
			assertSame(second, stage.getCurrentScene());
			stage.navigateToPreviousScene(caller.context);
			assertShown(first, false, true);
			stage.navigateToNextScene(caller.context);
			assertShown(second, true, false);
			// REPLACE swaps the current entry, so the history becomes [first, third]; back then
			// goes to first and leaves third ahead.
			stage.setScene(caller.context, third, SceneHistoryType.REPLACE);
			assertShown(third, true, false);
			stage.navigateToPreviousScene(caller.context);
			assertShown(first, false, true);
			// CLEAR_AND_SET drops every other entry, so neither back nor forward remains.
			stage.setScene(caller.context, second, SceneHistoryType.CLEAR_AND_SET);
			assertShown(second, false, false);
		});
	}

	@Test
	void aScenesFinalizeActionRunsOnceOnDeactivateOrTheNextScene() throws Exception {
		AtomicInteger finalized = new AtomicInteger();
		// Here the finalize action is a plain Runnable rather than a Computed value, and it counts
		// its runs.
		ExampleElement<SceneConfiguration> finalizing = VisualCaller.scene("Abschluss", "getFinalizeAction", (Runnable) finalized::incrementAndGet);
		create(stageElement);
		SwingUtilities.invokeAndWait(() -> {
			stage.setScene(caller.context, finalizing, SceneHistoryType.ADD);
			// deactivate runs the finalize action; the next setScene does not run it again, so the
			// count stays at 1.
			stage.deactivate();
			stage.setScene(caller.context, second, SceneHistoryType.ADD);
			assertEquals(1, finalized.get());
		});
	}

	@Test
	void stagesInTheScenesAreFoundAndRegisteredOnce() throws Exception {
		ExampleElement<StageConfiguration> inner = VisualCaller.stage("Innen", second);
		ExampleElement<SceneConfiguration> outer = VisualCaller.scene("Außen").add(inner);
		// outer is passed so that inner, added below it, can be resolved by key when the scene is
		// built.
		create(stageElement, outer);
		SwingUtilities.invokeAndWait(() -> {
			stage.setScene(caller.context, outer, SceneHistoryType.ADD);
			// The list holds the stage itself first, then the stage found in the shown scene.
			List<DashboardStage> stages = stage.getChildrenStages(caller.context);
			assertEquals(2, stages.size());
			assertSame(stage, stages.get(0));
			DashboardStage child = stages.get(1);
			assertEquals(inner.getUUID(), child.getElementID());
			assertSame(stage, child.getParentStage());
			// The child is registered with the stage handler under inner's UUID and has this stage
			// as its parent.
			assertSame(child, caller.context.getDashboardStageHandler().getStage(inner.getUUID()));
			// A second lookup returns the same child instance, so the nested stage is registered
			// only once.
			assertSame(child, stage.getChildrenStages(caller.context).get(1));
		});
	}

	@Test
	void aFailingCommitShowsItsError() throws Exception {
		DashboardDataKey changedKey = ExampleDataProvider.key();
		// The scene enters edit mode on show, watches changedKey, and has a commit action that
		// always throws ExecutionException.
		ExampleElement<SceneConfiguration> editScene = VisualCaller.scene("Bearbeiten", "hasEditMode", true, "enterEditModeOnShow", true,
				"getDataChangedNodeKey", changedKey, "getCommitAction", (DashboardAction) (context, stage) -> {
					throw new ExecutionException("Speichern fehlgeschlagen", null);
				});
		create(stageElement);
		// The watched key is set before the scene is shown, so the scene has changes to commit.
		caller.dataProvider.setValue(changedKey, Bool.TRUE);
		// It starts as true, so false afterwards can only come from commit's return value.
		AtomicBoolean committed = new AtomicBoolean(true);
		// invokeLater rather than invokeAndWait, because the error dialog is modal and would block
		// the waiting thread.
		SwingUtilities.invokeLater(() -> {
			stage.setScene(caller.context, editScene, SceneHistoryType.ADD);
			committed.set(stage.getStageController().commit());
		});
		JDialog error = StageDashboard.awaitDialog();
		assertEquals("Aufgabe ausführen", StageDashboard.onEdt(error::getTitle));
		StageDashboard.click(error, "OK");
		// After the error dialog is closed with OK, commit has returned false.
		assertFalse(committed.get());
	}
}
