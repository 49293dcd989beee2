/*
 * Shows a field's value in an embedded JavaFX web view inside a Swing form, with a small progress
 * indicator above it. JavaFX work runs on the FX thread through Platform.runLater, and changes to
 * the indicator go back to the Swing thread. Each value change reported by the DataProvider
 * reloads the view. Text values are shown as HTML content, NIL as an empty page, and URIs are
 * loaded as addresses.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.FormPanel;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;
import com.calnolio.lisa.widgets.util.ProgressIndicator;

import java.awt.Dimension;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;
import javafx.scene.layout.Border;
import javafx.scene.layout.BorderStroke;
import javafx.scene.layout.BorderStrokeStyle;
import javafx.scene.layout.BorderWidths;
import javafx.scene.layout.CornerRadii;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import javax.swing.JComponent;

import ln.base_data.Data;
import ln.base_data.text.TextBlock;
import ln.base_data.text.VarChar;
import ln.base_data.uri.URI;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.builder.AbstractSwingDashboardBuilder;
import calnolio.api.dashboard.configuration.WebviewConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.NotNull;

/**
 * Creates a web view component that renders the html data of a Varchar or TextBlock field or loads a URI field
 */
public class WebviewBuilder extends AbstractSwingDashboardBuilder<WebviewConfiguration> {

	@Override
	protected JComponent doCreateComponent(DashboardContext context, @NotNull DashboardElement<WebviewConfiguration> element, WebviewConfiguration config) {
		return createPanel(context, config);
	}


	private FormPanel createPanel(DashboardContext context, WebviewConfiguration config) {
		ProgressIndicator progressIndicator = new ProgressIndicator(2, 4, 8);
		progressIndicator.setPreferredSize(new Dimension(22, 22));
		// Stays hidden until the load worker reports activity.
		progressIndicator.setVisible(false);
		JFXPanel jfxPanel = new JFXPanel();
		// The WebView is created on the FX thread. Constructing the JFXPanel just above starts the
		// JavaFX runtime that this call needs.
		Platform.runLater(() -> {
			WebView webView = new WebView();
			setupView(jfxPanel, webView, progressIndicator);
			loadData(webView.getEngine(), context.getDataProvider().getValue(config.getFieldNodeKey()));
			// The listener is registered in the same FX task, after the view exists, so a change
			// never reaches an engine that has not been created.
			context.getDataProvider().addDataProviderListener(config.getFieldNodeKey(), (oldValue, newValue) -> {
				loadData(webView.getEngine(), (Data) newValue);
			});
		});

		FormPanel panel = FormPanel.createEmptyPanel();
		panel.add(0,0, progressIndicator, FormAlignment.WEST);
		panel.add(0, 1, jfxPanel, FormAlignment.BOTH_FILL);
		// The web view takes any extra width and height, while the indicator row keeps its
		// preferred size.
		panel.addColumnToFillIfSpaceAvailable(jfxPanel);
		panel.addRowToFillIfSpaceAvailable(jfxPanel);
		return panel;
	}

	private void loadData(WebEngine engine, Data data) {
		Platform.runLater(()-> {
			// Any running load is cancelled and the page is cleared first, so an earlier load
			// cannot finish on top of the new content.
			engine.getLoadWorker().cancel();
			engine.load(null);
			// Text types are checked before NIL, so a NIL VarChar or TextBlock also goes through
			// this branch; a TextBlock is converted to VarChar to get its string.
			if (VarChar.TYPE.equals(data.getDataType()) || TextBlock.TYPE.equals(data.getDataType()) ) {
				engine.loadContent(VarChar.TYPE.convert(data).stringValue());
			} else if (data.isNIL()) {
				engine.loadContent("");
			} else if (URI.TYPE.equals(data.getDataType())) {
				// A URI is loaded in its URL-encoded form.
				engine.load((((URI) data).urlEncoded()));
			} else {
				// Any other data type leaves the page cleared.
				engine.load(null);
			}
		});
	}

	private void setupView(JFXPanel panel, WebView webView, ProgressIndicator progressIndicator) {
		javafx.concurrent.Worker<?> loadWorker = webView.getEngine().getLoadWorker();
		loadWorker.stateProperty().addListener((value, oldState, newState) -> {
			// The active states show the indicator and the final states hide it.
			switch (newState) {

				case CANCELLED:
				case FAILED:
				case SUCCEEDED:
					// The state listener runs on the FX thread, so the Swing component is changed
					// through invokeLater.
					LNSwingUtilities.invokeLater(()->{progressIndicator.setVisible(false);});
					break;
				case READY:
				case SCHEDULED:
				case RUNNING:
					LNSwingUtilities.invokeLater(()->{progressIndicator.setVisible(true);});
					break;
			}
		});

		StackPane root = new StackPane(webView);
		// Draws a one-pixel solid border around the web view.
		root.setBorder(new Border(new BorderStroke(Color.rgb(127, 157, 185), BorderStrokeStyle.SOLID, CornerRadii.EMPTY, new BorderWidths(1))));
		panel.setScene(new Scene(root));
	}
}
