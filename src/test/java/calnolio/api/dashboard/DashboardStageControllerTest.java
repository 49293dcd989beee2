/*
 * Exercises a stage's edit mode through StageDashboard on an editable scene: its data-changed key
 * marks it as changed, its validate, commit and abort actions write their names to dashboard.log,
 * and its field edits numberKey. The tests drive the mode through the stage handler's edit button
 * controller, commit an outer stage whose nested stage fails to commit, and answer the dialog that
 * leaving a changed scene opens.
 */
package calnolio.api.dashboard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import ln.base_data.num.Int32;
import ln.base_data.other.Bool;

import calnolio.api.dashboard.DashboardStage.SceneHistoryType;
import calnolio.api.dashboard.StageController.State;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLayoutType;
import calnolio.api.dashboard.context.DashboardStageHandler;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.awaitDialog;
import static calnolio.api.dashboard.StageDashboard.click;
import static calnolio.api.dashboard.StageDashboard.onEdt;
import static calnolio.api.dashboard.StageDashboard.scene;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Edit mode of a stage: entering it, changes under the scene's data-changed key, commit and abort, and the
 * question when a changed scene is left.
 */
class DashboardStageControllerTest {

	private final StageDashboard dashboard = new StageDashboard();
	/**
	 * Setting it to true marks the editable scene as changed; commit and abort each set it back to
	 * false.
	 */
	private final DashboardDataKey changedKey = ExampleDataProvider.key();
	private final DashboardDataKey numberKey = ExampleDataProvider.key();
	private final List<State> states = new ArrayList<>();

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	private ExampleElement<?> showEditable(ExampleElement<?>... otherScenes) throws Exception {
		ExampleElement<?> editable = scene("Bearbeiten", dashboard.editable(changedKey, true)).add(StageDashboard.field(numberKey));
		// The editable scene is both the initial scene and the first child, followed by the other
		// scenes setScene may switch to.
		var stage = StageDashboard.stage(editable, null).add(editable).add(otherScenes);
		dashboard.show(StageDashboard.theater(ContainerLayoutType.VERTICAL, stage, stage), stage);
		dashboard.mainStage().getStageController().addStateListener(states::add);
		return editable;
	}

	@Test
	void editChangeCommitAndAbortThroughTheEditButtonController() throws Exception {
		showEditable();
		DashboardStageHandler.EditButtonController buttons = dashboard.context.getDashboardStageHandler()
				.getEditButtonController(dashboard.mainStage().getElementID());
		onEdt(() -> {
			buttons.enterEditMode();
			dashboard.data.setValue(changedKey, Bool.TRUE);
			return null;
		});
		// Entering gives EDIT_WITHOUT_CHANGES; the changed key then moves it to EDIT_WITH_CHANGES.
		assertEquals(List.of(State.EDIT_WITHOUT_CHANGES, State.EDIT_WITH_CHANGES), states);
		onEdt(() -> {
			// typed, not confirmed: commit takes it, abort drops it
			StageDashboard.type(dashboard.panel(), "1");
			// Commit runs in the same task as the typing, before a focus change could restore the
			// field's value; it takes the unconfirmed 1, so numberKey holds 1 afterwards.
			buttons.commitChanges();
			return null;
		});
		assertEquals(State.VIEW, states.get(states.size() - 1));
		assertEquals(List.of("validate", "commit"), dashboard.log);
		assertEquals(Bool.FALSE, dashboard.data.getValue(changedKey));
		assertEquals(Int32.valueOf(1), dashboard.data.getValue(numberKey));

		assertEquals("1", onEdt(() -> {
			buttons.enterEditMode();
			dashboard.data.setValue(changedKey, Bool.TRUE);
			// Typing and aborting share one task for the same reason; after the abort the field
			// shows the committed 1 again, not the typed 2.
			JTextField field = StageDashboard.type(dashboard.panel(), "2");
			buttons.abortChanges();
			return field.getText();
		}));
		assertEquals(State.VIEW, states.get(states.size() - 1));
		assertEquals(List.of("validate", "commit", "abort"), dashboard.log);
		assertEquals(Bool.FALSE, dashboard.data.getValue(changedKey));
		assertFalse(dashboard.mainStage().getStageController().isEditing());
	}

	@Test
	void commitFailsWhenANestedStageFailsToCommit() throws Exception {
		DashboardDataKey innerKey = ExampleDataProvider.key();
		// The inner scene's commit fails, and both scenes enter edit mode as soon as they show, so
		// the test need not enter it.
		ExampleElement<?> innerScene = scene("Innen", dashboard.editable(innerKey, false, "enterEditModeOnShow", true));
		var inner = StageDashboard.stage(innerScene, null);
		ExampleElement<?> outerScene = scene("Außen", dashboard.editable(changedKey, true, "enterEditModeOnShow", true)).add(inner);
		var outer = StageDashboard.stage(outerScene, null);
		dashboard.show(StageDashboard.theater(ContainerLayoutType.VERTICAL, outer, outer), outer);
		StageController controller = dashboard.mainStage().getStageController();
		// Only the inner key changes: the outer controller reports its own scene unchanged, but
		// itself changed through the nested stage.
		assertEquals(List.of(false, true), onEdt(() -> {
			dashboard.data.setValue(innerKey, Bool.TRUE);
			return List.of(controller.hasStageChanged(), controller.hasChanged());
		}));
		assertFalse(onEdt(controller::commit));
		// Both stages ran validate and commit, yet the inner failure makes the whole commit answer
		// false.
		assertEquals(List.of("validate", "commit", "validate", "commit"), dashboard.log);
		assertTrue(onEdt(() -> dashboard.context.getDashboardStageHandler().getStage(inner.getUUID()).getStageController().isEditing()));
	}

	@Test
	void leavingAChangedSceneAsksAndTheAnswerDecides() throws Exception {
		ExampleElement<?> other = scene("Anders");
		ExampleElement<?> editable = showEditable(other);
		SwingDashboardStage stage = dashboard.mainStage();

		// With "Abbrechen" no scene is set, the stage stays in edit mode and no action runs.
		assertFalse(leaveChangedSceneAnswering("Abbrechen", other));
		assertEquals(List.of(editable, true), onEdt(() -> List.of(stage.getCurrentScene(), stage.getStageController().isEditing())));
		assertEquals(List.of(), dashboard.log);

		assertTrue(leaveChangedSceneAnswering("Nein", other));
		// With "Nein" the changes are aborted and the other scene is set.
		assertEquals(List.of(other, List.of("abort")), onEdt(() -> List.of(stage.getCurrentScene(), List.copyOf(dashboard.log))));

		onEdt(() -> stage.setScene(dashboard.context, (ExampleElement) editable, SceneHistoryType.ADD));
		assertTrue(leaveChangedSceneAnswering("Ja", other));
		// With "Ja" the changes are validated and committed before the other scene is set.
		assertEquals(List.of(other, List.of("abort", "validate", "commit")), onEdt(() -> List.of(stage.getCurrentScene(), List.copyOf(dashboard.log))));
	}

	/** Edits, changes and sets the other scene; answers the question. @return whether the scene was set */
	private boolean leaveChangedSceneAnswering(String answer, ExampleElement<?> other) throws Exception {
		SwingDashboardStage stage = dashboard.mainStage();
		AtomicBoolean changed = new AtomicBoolean();
		onEdt(() -> {
			// After "Abbrechen" the stage is still editing, so edit mode is entered only when it
			// is not.
			if (!stage.getStageController().isEditing()) {
				stage.getStageController().enterEditMode();
			}
			dashboard.data.setValue(changedKey, Bool.TRUE);
			return null;
		});
		// invokeLater, not onEdt: setScene waits in the modal question until it is answered, so
		// waiting for it here would block before the dialog could be clicked.
		SwingUtilities.invokeLater(() -> changed.set(stage.setScene(dashboard.context, (ExampleElement) other, SceneHistoryType.ADD)));
		JDialog question = awaitDialog();
		click(question, answer);
		// An empty task after the click, so that setScene has returned and stored its result
		// before it is read.
		onEdt(() -> null);
		return changed.get();
	}
}
