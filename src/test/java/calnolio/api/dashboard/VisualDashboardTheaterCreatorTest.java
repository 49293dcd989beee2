/*
 * Shows a theater built by the caller's builders in a dialog owned by caller.frame through
 * VisualDashboardTheaterCreator, then checks the title, the JavaFX content, usability and finalize
 * on hiding. The scene holds one label and counts its finalize runs. Swing state is read in
 * invokeAndWait and JavaFX nodes through StageDashboard.onFx, so each read happens on its own
 * thread.
 */
package calnolio.api.dashboard;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.control.Label;

import ln.base_data.Data;
import ln.base_data.text.Text;

import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TheaterConfiguration;
import calnolio.api.dashboard.context.DashboardDialogContext;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Shows a theater built by the caller's builder as a VisualDashboardTheater in a UI-node dialog.
 */
class VisualDashboardTheaterCreatorTest {

	private final AtomicInteger finalized = new AtomicInteger();
	private final ExampleElement<SceneConfiguration> overview = VisualCaller.scene("Übersicht",
			"getFinalizeAction", (Runnable) finalized::incrementAndGet).add(VisualCaller.label("Hallo"));
	private final ExampleElement<TheaterConfiguration> theater = VisualCaller.theater(VisualCaller.stage("Bühne", overview));
	/**
	 * Field initializers run in the order written, so finalized, overview and theater already
	 * exist when the caller collects the theater's elements.
	 */
	private final VisualCaller caller = new VisualCaller(theater);

	@AfterEach
	void dispose() throws Exception {
		SwingUtilities.invokeAndWait(caller.frame::dispose);
	}

	@Test
	void dialogShowsTheSceneFollowsUsabilityAndHidingFinalizesOnce() throws Exception {
		// The title function ignores the scene and uses the text type's name, so ELEMENT_NAME
		// gives the title "Titel ELEMENT_NAME".
		DashboardDialogContext dialogContext = ExampleElement.config(DashboardDialogContext.class, "getTextType", TextType.ELEMENT_NAME,
				"getTitleFunction", (BiFunction<TextType, DashboardElement<? extends SceneConfiguration>, Data>) (type, scene) -> Text.valueOf("Titel " + type.name()));
		AtomicReference<VisualDashboardTheaterCreator> creator = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			// The creator is built and shown on the EDT and kept in an AtomicReference for the
			// later steps.
			creator.set(new VisualDashboardTheaterCreator(caller.context, dialogContext, theater, theater.getLayoutConfiguration()));
			creator.get().setVisible(true);
		});
		// A no-op on the JavaFX thread lets that thread finish pending work before the dialog is
		// looked up.
		StageDashboard.onFx(() -> null);
		// The dialog is the first window owned by the caller's frame.
		JDialog dialog = (JDialog) caller.frame.getOwnedWindows()[0];
		AtomicReference<Parent> root = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(dialog.isShowing());
			assertEquals("Titel ELEMENT_NAME", dialog.getTitle());
			// The root of the JFXPanel's scene is taken on the EDT and read later on the JavaFX
			// thread.
			root.set(StageDashboard.find(dialog, JFXPanel.class).getScene().getRoot());
		});
		// lookupAll(".label") finds nodes by style class; the only Label is the scene's "Hallo"
		// child.
		assertEquals(List.of("Hallo"), StageDashboard.onFx(() -> root.get().lookupAll(".label").stream().map(label -> ((Label) label).getText()).toList()));

		// updateUsability(false) disables the JavaFX root of the dialog's content.
		SwingUtilities.invokeAndWait(() -> creator.get().updateUsability(false));
		assertTrue(StageDashboard.onFx(root.get()::isDisabled));

		// Showing the dialog did not finalize the scene; hiding it runs finalize exactly once.
		assertEquals(0, finalized.get());
		SwingUtilities.invokeAndWait(() -> creator.get().setVisible(false));
		SwingUtilities.invokeAndWait(() -> assertFalse(dialog.isShowing()));
		SwingUtilities.invokeAndWait(() -> assertEquals(1, finalized.get()));
	}
}
