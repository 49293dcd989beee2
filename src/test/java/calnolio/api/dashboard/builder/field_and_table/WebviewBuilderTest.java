/*
 * Shows a web view element bound to one field and checks what its engine renders, first from HTML
 * text and then from a URL served by a local HTTP server that lives for one test. bodyText polls
 * the engine on the JavaFX thread until the loaded document holds the expected text, which also
 * waits out each reload after a field change.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import javafx.application.Platform;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import ln.base_data.text.VarChar;
import ln.base_data.uri.URI;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.WebviewConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static calnolio.api.dashboard.StageDashboard.find;
import static calnolio.api.dashboard.StageDashboard.onEdt;
import static calnolio.api.dashboard.StageDashboard.onFx;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The web view on the example's scene renders the HTML of its field, or loads the page of its URL, and follows the field.
 */
class WebviewBuilderTest {

	private final StageDashboard dashboard = new StageDashboard();
	private final DashboardDataKey htmlKey = ExampleDataProvider.key();
	private final HttpServer server;

	WebviewBuilderTest() throws Exception {
		// Port 0 lets the system pick a free loopback port, read back later through getAddress;
		// backlog 0 means the system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/bericht", exchange -> {
			byte[] page = "<html><body><p>Vom Server</p></body></html>".getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			// The length is sent up front, so the body is written in one piece and close ends the
			// exchange.
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
	}

	@AfterEach
	void close() throws Exception {
		dashboard.close();
		server.stop(0);
	}

	/** The text of the page's body once the engine has loaded one holding the expected text; null if it does not within 20 s. */
	private static String bodyText(WebEngine engine, String expected) throws Exception {
		// Checks every 50 ms for up to 20 s; only a finished load with a document whose text holds
		// the expected part counts, so a half-loaded or stale page keeps the loop going.
		for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			String text = onFx(() -> engine.getLoadWorker().getState() == Worker.State.SUCCEEDED && engine.getDocument() != null
					&& engine.getDocument().getDocumentElement() != null ? engine.getDocument().getDocumentElement().getTextContent() : null);
			if (text != null && text.contains(expected)) {
				return text;
			}
		}
		return null;
	}

	@Test
	void showsTheHtmlOfItsFieldOrThePageOfItsUrlAndReloadsOnChange() throws Exception {
		// Stops the JavaFX runtime from exiting when its last window closes, so it is still up
		// when a dashboard closes.
		Platform.setImplicitExit(false);
		dashboard.data.setValue(htmlKey, VarChar.TYPE.convert("<html><body><h1>Umsatz</h1><p>steigt</p></body></html>"));
		dashboard.show(new ExampleElement<>("Web", new WebviewBuilder(), WebviewConfiguration.class,
				"getSelectedLookAndFeelType", WebviewConfiguration.WebviewLookAndFeelType.STANDARD,
				"getFieldNodeKey", htmlKey));
		JFXPanel fxPanel = onEdt(() -> find(dashboard.panel(), JFXPanel.class));
		// The web view is taken to be the first child of the panel's scene root.
		WebEngine engine = onFx(() -> ((WebView) ((Parent) fxPanel.getScene().getRoot()).getChildrenUnmodifiable().get(0)).getEngine());
		// getTextContent joins the text nodes with no separator, so h1 Umsatz and p steigt give
		// Umsatzsteigt.
		assertEquals("Umsatzsteigt", bodyText(engine, "Umsatz"));

		dashboard.set(htmlKey, VarChar.TYPE.convert("<p>fällt</p>"));
		assertEquals("fällt", bodyText(engine, "fällt"));

		// A URI value instead of text makes the view load the page from the server.
		dashboard.set(htmlKey, URI.TYPE.decode("http://127.0.0.1:" + server.getAddress().getPort() + "/bericht"));
		assertEquals("Vom Server", bodyText(engine, "Vom Server"));
	}
}
