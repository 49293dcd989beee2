/*
 * Shows a theater holding a stage bar and a stage, then checks the bar's history buttons, title
 * and edit buttons as scenes change and edit mode runs. show() builds a stage that starts on an
 * editable scene and holds any further scenes. The tests switch scenes through the main stage's
 * setScene on the Swing thread and read button states there through enabled(). The edit
 * controller's calls are checked in dashboard.log.
 */
package calnolio.api.dashboard.builder;

import java.util.List;

import javax.swing.AbstractButton;

import ln.base_data.other.Bool;
import ln.base_data.text.Text;

import calnolio.api.dashboard.DashboardPanel;
import calnolio.api.dashboard.DashboardStage.SceneHistoryType;
import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.StageBarConfiguration.StageBarLookAndFeelType;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLayoutType;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TextTypeConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.button;
import static calnolio.api.dashboard.StageDashboard.click;
import static calnolio.api.dashboard.StageDashboard.onEdt;
import static calnolio.api.dashboard.StageDashboard.scene;
import static calnolio.api.dashboard.StageDashboard.texts;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The stage bar: history buttons, the current scene's title and the edit buttons following the stage.
 */
class SwingStageBarBuilderTest {

	/**
	 * The buttons are looked up by these texts.
	 */
	private static final String BACK = "Zurück", FORWARD = "Vorwärts", EDIT = "Bearbeitungsmodus aktivieren",
			COMMIT = "Änderungen speichern", ABORT = "Änderungen verwerfen";

	private final StageDashboard dashboard = new StageDashboard();
	/**
	 * Marks unsaved changes in the editable scene; setting it to TRUE makes commit usable.
	 */
	private final DashboardDataKey changedKey = ExampleDataProvider.key();

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	private DashboardPanel show(ContainerLayoutType layout, StageBarLookAndFeelType look, ExampleElement<?>... otherScenes) throws Exception {
		// The editable scene is added first and passed to stage(), and the test expects the bar to
		// show its title right after show.
		ExampleElement<?> editable = scene("Bearbeiten", dashboard.editable(changedKey, true));
		var stage = StageDashboard.stage(editable, null).add(editable).add(otherScenes);
		// The same stage is given to the theater and also shown, next to the bar.
		dashboard.show(StageDashboard.theater(layout, stage, StageDashboard.bar(look), stage), stage);
		return dashboard.panel();
	}

	/** Whether each named button is usable, in the order given. */
	private List<Boolean> enabled(DashboardPanel panel, String... buttons) throws Exception {
		return onEdt(() -> {
			// Results are filled by index, so each flag lines up with the button name passed at
			// the same position.
			Boolean[] usable = new Boolean[buttons.length];
			for (int i = 0; i < buttons.length; i++) {
				usable[i] = button(panel, buttons[i]).isEnabled();
			}
			return List.of(usable);
		});
	}

	@Test
	void buttonsFollowTheHistoryAndTheControllerState() throws Exception {
		ExampleElement<?> other = scene("Anders");
		DashboardPanel panel = show(ContainerLayoutType.VERTICAL, StageBarLookAndFeelType.STANDARD, other);
		assertTrue(onEdt(() -> texts(panel).contains("Bearbeiten")));
		// At the start there is no history, so back and forward are off; edit is usable, while
		// commit and abort are not.
		assertEquals(List.of(false, false, true, false, false), enabled(panel, BACK, FORWARD, EDIT, COMMIT, ABORT));

		click(panel, EDIT);
		// In edit mode, edit turns off and abort on, but commit waits until there are changes.
		assertEquals(List.of(false, false, true), enabled(panel, EDIT, COMMIT, ABORT));
		dashboard.set(changedKey, Bool.TRUE);
		assertEquals(List.of(false, true, true), enabled(panel, EDIT, COMMIT, ABORT));
		click(panel, COMMIT);
		// Committing leaves edit mode and restores the start state of the buttons.
		assertEquals(List.of(true, false, false), enabled(panel, EDIT, COMMIT, ABORT));
		// Commit validates before it commits.
		assertEquals(List.of("validate", "commit"), dashboard.log);

		// The raw cast lets a wildcard element be passed to setScene. ADD records the scene in the
		// history, so back becomes usable.
		onEdt(() -> dashboard.mainStage().setScene(dashboard.context, (ExampleElement) other, SceneHistoryType.ADD));
		assertEquals(List.of(true, false), enabled(panel, BACK, FORWARD));
		onEdt(() -> {
			assertTrue(texts(panel).contains("Anders"));
			// a scene without edit mode hides the edit buttons
			assertNull(button(panel, EDIT));
			return null;
		});
		click(panel, BACK);
		// Going back empties the back history and makes forward usable.
		assertEquals(List.of(false, true), enabled(panel, BACK, FORWARD));
	}

	@Test
	void aReferencedTitleOfASceneLeftDoesNotReplaceTheCurrentOne() throws Exception {
		DashboardDataKey titleKey = ExampleDataProvider.key();
		// The title value is set before the dashboard is shown.
		dashboard.data.setValue(titleKey, Text.valueOf("Umsatz 2025"));
		ExampleElement<?> report = scene("Bericht", "getTitleConfiguration", ExampleElement.config(TextTypeConfiguration.class,
				"getSelectedTextType", TextType.REFERENCE, "getTextReferenceKey", titleKey));
		ExampleElement<?> other = scene("Anders");
		DashboardPanel panel = show(ContainerLayoutType.VERTICAL, StageBarLookAndFeelType.STANDARD, report, other);
		onEdt(() -> dashboard.mainStage().setScene(dashboard.context, (ExampleElement) report, SceneHistoryType.ADD));
		assertTrue(onEdt(() -> texts(panel).contains("Umsatz 2025")));
		onEdt(() -> dashboard.mainStage().setScene(dashboard.context, (ExampleElement) other, SceneHistoryType.ADD));
		// The title changes while the report is not the current scene, and the bar must not show
		// the new text.
		dashboard.set(titleKey, Text.valueOf("Umsatz 2026"));
		assertFalse(onEdt(() -> texts(panel).contains("Umsatz 2026")));
		click(panel, BACK);
		// Returning to the report makes the bar show the title key's current value.
		assertTrue(onEdt(() -> texts(panel).contains("Umsatz 2026")));
	}

	@Test
	void horizontalContainerStacksTheStandardBarButTheCalnolioLookStaysARow() throws Exception {
		// With a horizontal container, the standard bar stacks its buttons: back and forward share
		// x, and back is above forward.
		DashboardPanel panel = show(ContainerLayoutType.HORIZONTAL, StageBarLookAndFeelType.STANDARD);
		onEdt(() -> {
			AbstractButton back = button(panel, BACK), forward = button(panel, FORWARD);
			assertEquals(back.getLocationOnScreen().x, forward.getLocationOnScreen().x);
			assertTrue(back.getLocationOnScreen().y < forward.getLocationOnScreen().y);
			return null;
		});
		// The first dashboard is closed so a second one can open; the AfterEach then closes it
		// again.
		dashboard.close();

		StageDashboard calnolio = new StageDashboard();
		try {
			ExampleElement<?> scene = scene("Eins");
			var stage = StageDashboard.stage(scene, null).add(scene);
			// The CALNOLIO look keeps back and forward in one row, with the same y and different
			// x.
			calnolio.show(StageDashboard.theater(ContainerLayoutType.HORIZONTAL, stage, StageDashboard.bar(StageBarLookAndFeelType.CALNOLIO), stage), stage);
			onEdt(() -> {
				AbstractButton back = button(calnolio.panel(), BACK), forward = button(calnolio.panel(), FORWARD);
				assertEquals(back.getLocationOnScreen().y, forward.getLocationOnScreen().y);
				assertNotEquals(back.getLocationOnScreen().x, forward.getLocationOnScreen().x);
				return null;
			});
		} finally {
			// Closed in finally so the window goes away even when an assertion fails.
			calnolio.close();
		}
	}
}
