package calnolio.api.dashboard.builder.field_and_table;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.SwingUtilities;

import ln.base_data.text.VarChar;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.WebviewConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The web view on the example's scene renders the HTML of its field and follows the field.
 */
class WebviewBuilderTest {

	private final StageDashboard dashboard = new StageDashboard();
	private final DashboardDataKey htmlKey = ExampleDataProvider.key();

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	/** The text of the page's body once the engine has loaded it; null if it does not within 20 s. */
	private static String bodyText(WebEngine engine, String expected) throws Exception {
		long end = System.currentTimeMillis() + 20_000;
		while (System.currentTimeMillis() < end) {
			AtomicReference<String> text = new AtomicReference<>();
			CountDownLatch latch = new CountDownLatch(1);
			Platform.runLater(() -> {
				if (engine.getLoadWorker().getState() == Worker.State.SUCCEEDED && engine.getDocument() != null
						&& engine.getDocument().getDocumentElement() != null) {
					text.set(engine.getDocument().getDocumentElement().getTextContent());
				}
				latch.countDown();
			});
			assertTrue(latch.await(10, TimeUnit.SECONDS));
			if (text.get() != null && text.get().contains(expected)) {
				return text.get();
			}
			Thread.sleep(50);
		}
		return null;
	}

	@Test
	void showsTheHtmlOfItsFieldAndReloadsOnChange() throws Exception {
		Platform.setImplicitExit(false);
		dashboard.data.setValue(htmlKey, VarChar.valueOf("<html><body><h1>Umsatz</h1><p>steigt</p></body></html>"));
		dashboard.show(new ExampleElement<>("Web", new WebviewBuilder(), WebviewConfiguration.class,
				"getSelectedLookAndFeelType", WebviewConfiguration.WebviewLookAndFeelType.STANDARD,
				"getFieldNodeKey", htmlKey));
		AtomicReference<JFXPanel> fxPanel = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> fxPanel.set(StageDashboard.find(dashboard.panel(), JFXPanel.class)));
		AtomicReference<WebView> view = new AtomicReference<>();
		long end = System.currentTimeMillis() + 20_000;
		while (view.get() == null && System.currentTimeMillis() < end) {
			CountDownLatch latch = new CountDownLatch(1);
			Platform.runLater(() -> {
				if (fxPanel.get().getScene() != null) {
					view.set((WebView) ((Parent) fxPanel.get().getScene().getRoot()).getChildrenUnmodifiable().get(0));
				}
				latch.countDown();
			});
			assertTrue(latch.await(10, TimeUnit.SECONDS));
		}
		WebEngine engine = view.get().getEngine();
		assertEquals("Umsatzsteigt", bodyText(engine, "Umsatz"));

		SwingUtilities.invokeAndWait(() -> dashboard.data.setValue(htmlKey, VarChar.valueOf("<p>fällt</p>")));
		assertEquals("fällt", bodyText(engine, "fällt"));
	}
}
