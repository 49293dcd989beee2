/*
 * Checks which scene a Swing stage shows after an action, a stage-bar click or a direct setScene
 * call with each history type, and what happens when a scene's init action throws. Each test
 * either shows the default example panel or builds a theater around a stage of example scenes,
 * then reads Swing state only inside onEdt. Init and finalize actions are given as Computed
 * configuration values that ignore their arguments and return a Runnable, so a test can log those
 * calls or make them throw. All tests share the same kind of StageDashboard, which close() shuts
 * after each one.
 */
package calnolio.api.dashboard;

import java.util.ArrayList;
import java.util.List;

import calnolio.api.dashboard.DashboardStage.SceneHistoryType;
import calnolio.api.dashboard.configuration.StageBarConfiguration.StageBarLookAndFeelType;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLayoutType;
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
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Scene changes on the stage: actions, history, init and finalize actions, failing inits.
 */
class SwingDashboardStageTest {

	/**
	 * JUnit Jupiter makes a new test instance per method by default, so each test gets its own
	 * dashboard and no scene history carries over between tests.
	 */
	private final StageDashboard dashboard = new StageDashboard();

	@AfterEach
	void close() throws Exception {
		// Runs after every test, failing ones included, so the window opened by show() does not
		// outlive its test.
		dashboard.close();
	}

	@Test
	void actionSwitchesTheExampleSceneAndTheBarGoesBackAndForward() throws Exception {
		// The no-argument show() uses the example dashboard, whose first scene shows "Links" and
		// offers the "Details anzeigen" action.
		DashboardPanel panel = dashboard.show().panel();
		click(panel, "Details anzeigen");
		// Both texts are read in one onEdt call, so they come from the same panel state; [true,
		// false] means the second scene took the first one's place.
		assertEquals(List.of(true, false), onEdt(() -> List.of(texts(panel).contains("Die zweite Szene"), texts(panel).contains("Links"))));
		// Forward is off because the action appended a new entry at the end of the history.
		assertFalse(onEdt(() -> button(panel, "Vorwärts").isEnabled()));
		click(panel, "Zurück");
		assertEquals(List.of(false, true), onEdt(() -> List.of(texts(panel).contains("Die zweite Szene"), texts(panel).contains("Links"))));
		// Back is off again because the history holds just two scenes and the first is current.
		assertFalse(onEdt(() -> button(panel, "Zurück").isEnabled()));
		click(panel, "Vorwärts");
		// Forward returns to the second scene, so stepping back kept that scene's entry.
		assertTrue(onEdt(() -> texts(panel).contains("Die zweite Szene")));
	}

	@Test
	void historyFollowsAddReplaceAndClearAndSetAndInitAndFinalizeRun() throws Exception {
		List<String> runs = new ArrayList<>();
		// Only the first scene gets init and finalize actions, and each one appends to runs, so
		// the list records their calls in order.
		ExampleElement<?> first = scene("Eins", "getInitializeAction", (ExampleElement.Computed) args -> (Runnable) () -> runs.add("init Eins"),
				"getFinalizeAction", (ExampleElement.Computed) args -> (Runnable) () -> runs.add("finalize Eins"));
		ExampleElement<?> second = scene("Zwei");
		ExampleElement<?> third = scene("Drei");
		// The second argument is the error scene; null here means this stage has none.
		var stage = StageDashboard.stage(first, null);
		// Showing the theater activates the initial scene, which is why "init Eins" is logged
		// before any setScene call.
		dashboard.show(StageDashboard.theater(ContainerLayoutType.VERTICAL, stage, stage.add(first, second, third)), stage);
		SwingDashboardStage shown = dashboard.mainStage();
		assertEquals(List.of("init Eins"), runs);
		// The raw ExampleElement cast fits setScene's parameter type; leaving the first scene with
		// ADD runs its finalize, and the history becomes [first, second].
		onEdt(() -> shown.setScene(dashboard.context, (ExampleElement) second, SceneHistoryType.ADD));
		assertEquals(List.of("init Eins", "finalize Eins"), runs);
		onEdt(() -> shown.setScene(dashboard.context, (ExampleElement) third, SceneHistoryType.REPLACE));
		// navigateToPreviousScene gives no value, so the block returns null because onEdt is given
		// a lambda with a result.
		onEdt(() -> {
			shown.navigateToPreviousScene(dashboard.context);
			return null;
		});
		// REPLACE took the place of the second scene
		assertEquals(List.of(first, false, true), onEdt(() -> List.of(shown.getCurrentScene(), shown.hasPreviousScene(), shown.hasNextScene())));
		// CLEAR_AND_SET leaves second as the only entry, so both back and forward become false.
		onEdt(() -> shown.setScene(dashboard.context, (ExampleElement) second, SceneHistoryType.CLEAR_AND_SET));
		assertEquals(List.of(second, false, false), onEdt(() -> List.of(shown.getCurrentScene(), shown.hasPreviousScene(), shown.hasNextScene())));
	}

	@Test
	void failingInitShowsTheErrorSceneUnderTheWarningButton() throws Exception {
		ExampleElement<?> first = scene("Eins");
		ExampleElement<?> failing = scene("Kaputt", "getInitializeAction", (ExampleElement.Computed) args -> (Runnable) () -> {
			throw new IllegalStateException("kaputt");
		});
		ExampleElement<?> error = scene("Fehler");
		// Here the stage names error as its error scene, to be shown when an init action fails.
		var stage = StageDashboard.stage(first, error);
		// Unlike the history test, this theater also gets a STANDARD stage bar, so the bar's title
		// text can be checked.
		dashboard.show(StageDashboard.theater(ContainerLayoutType.VERTICAL, stage,
				StageDashboard.bar(StageBarLookAndFeelType.STANDARD), stage.add(first, failing, error)), stage);
		SwingDashboardStage shown = dashboard.mainStage();
		// The init action throws, yet setScene returns normally, and the stage ends on the error
		// scene instead.
		onEdt(() -> shown.setScene(dashboard.context, (ExampleElement) failing, SceneHistoryType.ADD));
		onEdt(() -> {
			assertEquals(error, shown.getCurrentScene());
			// the stage bar tells the title of the scene shown
			assertTrue(texts(dashboard.panel()).contains("Fehler"), texts(dashboard.panel()).toString());
			// The failing scene's title never reaches the bar, because the error scene took its
			// place.
			assertFalse(texts(dashboard.panel()).contains("Kaputt"), texts(dashboard.panel()).toString());
			// texts(shown) reads only the stage's components, while texts(dashboard.panel()) also
			// covers the bar, so "Fehler Inhalt" proves the error scene's content is on the stage.
			assertTrue(texts(shown).contains("Fehler Inhalt"), texts(shown).toString());
			// isShowing also needs the button to sit in a displayed hierarchy, which a button that
			// merely exists would not pass.
			assertTrue(button(shown, "Fehlermeldung anzeigen").isShowing());
			return null;
		});
	}

	@Test
	void failingInitWithoutErrorSceneShowsTheOverlayWhoseBackButtonReturns() throws Exception {
		ExampleElement<?> first = scene("Eins");
		ExampleElement<?> failing = scene("Kaputt", "getInitializeAction", (ExampleElement.Computed) args -> (Runnable) () -> {
			throw new IllegalStateException("kaputt");
		});
		var stage = StageDashboard.stage(first, null);
		dashboard.show(StageDashboard.theater(ContainerLayoutType.VERTICAL, stage, stage.add(first, failing)), stage);
		SwingDashboardStage shown = dashboard.mainStage();
		// With no error scene, the failure shows an overlay instead of the failing scene's
		// content.
		onEdt(() -> shown.setScene(dashboard.context, (ExampleElement) failing, SceneHistoryType.ADD));
		onEdt(() -> {
			assertFalse(texts(shown).contains("Kaputt Inhalt"));
			// The overlay shows the exception's message "kaputt", not the scene text "Kaputt
			// Inhalt".
			assertTrue(texts(shown).contains("kaputt"), texts(shown).toString());
			// The overlay's back button is clicked inside the EDT block, and the result is checked
			// in a later onEdt call after the click has been handled.
			button(shown, "Zurück").doClick();
			return null;
		});
		onEdt(() -> {
			// Back returns to the first scene and removes the overlay, so its message is gone as
			// well.
			assertEquals(first, shown.getCurrentScene());
			assertTrue(texts(shown).contains("Eins Inhalt"));
			assertFalse(texts(shown).contains("kaputt"));
			return null;
		});
	}
}
