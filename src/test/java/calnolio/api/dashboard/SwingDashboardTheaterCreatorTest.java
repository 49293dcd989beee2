/*
 * Opens a theater in a modal OK/Cancel dialog through SwingDashboardTheaterCreator.Builder, on top
 * of a shown dashboard, and checks commit, cancel, the title, the VM stage bar and usability
 * passed down from the panel. openDialog builds an editable scene whose commit succeeds or fails
 * on request, then a dialog theater and a dialog context. It posts showDialog with invokeLater
 * because the modal dialog blocks whoever opens it until it closes, and the test thread waits with
 * awaitDialog. The builder's result is stored only once showDialog returns, so a null result means
 * the dialog is still open. dashboard.log collects the validate, commit and abort calls the tests
 * assert.
 */
package calnolio.api.dashboard;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiFunction;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import ln.base_data.other.Bool;
import ln.base_data.text.Text;
import ln.ui_x.dialog.result.ResultMap;

import calnolio.api.dashboard.builder.TheaterBuilder;
import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLayoutType;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration.ContainerLookAndFeelType;
import calnolio.api.dashboard.configuration.SwingTheaterConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.context.DashboardDialogContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.DashboardExample;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.awaitDialog;
import static calnolio.api.dashboard.StageDashboard.button;
import static calnolio.api.dashboard.StageDashboard.click;
import static calnolio.api.dashboard.StageDashboard.onEdt;
import static calnolio.api.dashboard.StageDashboard.scene;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * A theater in a modal OK/Cancel dialog, opened from a shown dashboard: OK commits, Cancel aborts.
 */
class SwingDashboardTheaterCreatorTest {

	/**
	 * JUnit makes a new instance per test, so each test gets its own dashboard, key, result and
	 * dialog theater.
	 */
	private final StageDashboard dashboard = new StageDashboard();
	/**
	 * A fresh data key that the editable scene watches for changes; openDialog sets it to TRUE
	 * once the dialog is up.
	 */
	private final DashboardDataKey changedKey = ExampleDataProvider.key();
	/**
	 * Written on the EDT when showDialog returns and read from the test thread, hence the
	 * AtomicReference.
	 */
	private final AtomicReference<ResultMap<String>> result = new AtomicReference<>();
	/**
	 * Kept so the usability test can find the dashboard component built for this theater inside
	 * the dialog.
	 */
	private ExampleElement<SwingTheaterConfiguration> dialogTheater;

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	/** Shows the dashboard, then opens the dialog, in the VM's context or not, with an editable scene whose commit may fail. */
	private JDialog openDialog(boolean commitSucceeds, boolean vm) throws Exception {
		// The main dashboard shows one plain scene and serves only as the dialog's parent context.
		ExampleElement<?> first = scene("Eins");
		var stage = StageDashboard.stage(first, null).add(first);
		dashboard.show(StageDashboard.theater(ContainerLayoutType.VERTICAL, stage, stage), stage);

		// editable(...) decides through commitSucceeds whether the commit goes through, and
		// enterEditModeOnShow puts the scene into edit mode as soon as it appears.
		ExampleElement<?> editable = scene("Bearbeiten", dashboard.editable(changedKey, commitSucceeds, "enterEditModeOnShow", true));
		var dialogStage = StageDashboard.stage(editable, null).add(editable);
		// the theater follows the usability handed down to it
		dialogTheater = new ExampleElement<>("Dialog", new TheaterBuilder(), SwingTheaterConfiguration.class,
				"getSelectedContainerLayoutType", ContainerLayoutType.VERTICAL,
				"getSelectedLookAndFeelType", ContainerLookAndFeelType.STANDARD,
				"getStageDashboardKey", dialogStage.createDashboardDataKey(),
				"getUsability", ExampleElement.config(ComponentStateConfiguration.class, "getState", ComponentUsability.AS_PARENT))
				.add(dialogStage);
		// The title function returns the shown element's name, so the dialog title follows the
		// current scene, "Bearbeiten"; keyboard cancel and save are turned on.
		DashboardDialogContext dialogContext = ExampleElement.config(DashboardDialogContext.class,
				"getDashboardPanelConfig", DashboardExample.panelConfig(dialogTheater),
				"getTitleFunction", (BiFunction<TextType, DashboardElement<?>, Object>) (type, shown) -> Text.valueOf(shown.getName().stringValue()),
				"isModalDialog", true, "isKeyboardCancel", true, "isKeyboardSave", true,
				"getTextType", TextType.CURRENT_SCENE, "isShowButton", true);
		// the VM's context is the dashboard's, but in VM mode
		DashboardContext context = (DashboardContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{DashboardContext.class},
				(proxy, method, args) -> method.getName().equals("isVM") ? vm : method.invoke(dashboard.context, args));
		// The proxy answers isVM with the vm flag and forwards every other call to
		// dashboard.context; invokeLater keeps the test thread free while the modal showDialog
		// blocks the EDT's caller.
		SwingUtilities.invokeLater(() -> result.set(new SwingDashboardTheaterCreator.Builder()
				.setDashboardContext(context)
				.setDialogDashboardContext(dialogContext)
				.setTheaterElement(dialogTheater)
				.setTheaterConfiguration(dialogTheater.getLayoutConfiguration())
				.showDialog()));
		// Blocks until the dialog appears, so the tests can click its buttons.
		JDialog dialog = awaitDialog();
		// Marks the watched data as changed only after the dialog is open.
		dashboard.set(changedKey, Bool.TRUE);
		return dialog;
	}

	@Test
	void okCommitsAndClosesNotCanceledWithTheSceneAsTitleAndInTheVmADefaultStageBar() throws Exception {
		JDialog dialog = openDialog(true, true);
		assertEquals("Bearbeiten", onEdt(dialog::getTitle));
		// The "Änderungen speichern" button comes from the default stage bar that the dialog adds
		// in VM mode.
		assertTrue(onEdt(() -> button(dialog.getContentPane(), "Änderungen speichern").isEnabled()));
		click(dialog, "OK");
		// A successful OK validates, then commits, and never aborts.
		assertEquals(List.of("validate", "commit"), dashboard.log);
		assertFalse(onEdt(dialog::isShowing));
		// A result exists only because showDialog returned, and it is not canceled.
		assertFalse(onEdt(result::get).isCanceled());
	}

	@Test
	void failedCommitKeepsTheDialogOpenAndCancelAbortsCanceled() throws Exception {
		JDialog dialog = openDialog(false, false);
		// button() yields null when nothing matches, so outside the VM the dialog has no stage
		// bar.
		assertNull(onEdt(() -> button(dialog.getContentPane(), "Änderungen speichern")));
		click(dialog, "OK");
		// The failed commit keeps the dialog open, so showDialog has not returned and result is
		// still null.
		assertTrue(onEdt(dialog::isShowing));
		assertNull(result.get());
		click(dialog, "Abbrechen");
		// Cancel adds abort after the failed validate and commit.
		assertEquals(List.of("validate", "commit", "abort"), dashboard.log);
		assertFalse(onEdt(dialog::isShowing));
		assertTrue(onEdt(result::get).isCanceled());
	}

	@Test
	void panelUsabilityReachesTheOpenDialog() throws Exception {
		JDialog dialog = openDialog(true, false);
		onEdt(() -> {
			// With the theater's usability set to AS_PARENT, turning the panel off has to reach
			// the component inside the dialog; both states are checked in one EDT block.
			dashboard.panel().setUsable(false);
			assertFalse(StageDashboard.dashboardComponent(dialog.getContentPane(), dialogTheater).isUsable());
			dashboard.panel().setUsable(true);
			assertTrue(StageDashboard.dashboardComponent(dialog.getContentPane(), dialogTheater).isUsable());
			return null;
		});
		// Closing with OK lets the modal showDialog return before close() runs.
		click(dialog, "OK");
	}
}
