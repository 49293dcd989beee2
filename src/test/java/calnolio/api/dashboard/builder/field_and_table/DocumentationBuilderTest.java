/*
 * Shows a single documentation element configured with the STANDARD look and a HelpTopic. It then
 * checks on the event thread that the editor pane displays the topic's text and is actually on
 * screen.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.help.HelpTopic;

import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;

import calnolio.api.dashboard.StageDashboard;
import calnolio.api.dashboard.configuration.DocumentationConfiguration;
import calnolio.api.dashboard.example.ExampleElement;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The documentation element on the example's scene shows its help topic.
 */
class DocumentationBuilderTest {

	private final StageDashboard dashboard = new StageDashboard();

	@AfterEach
	void close() throws Exception {
		dashboard.close();
	}

	@Test
	void sectionShowsTheConfiguredTopic() throws Exception {
		HelpTopic<String> topic = new HelpTopic<>("umsatz", "Umsatz", "So lesen Sie die Umsatzübersicht.");
		// The config is given as getter-name/value pairs, so the builder reads the look from
		// getSelectedLookAndFeelType and the topic from getHelpTopic.
		dashboard.show(new ExampleElement<>("Hilfe", new DocumentationBuilder(), DocumentationConfiguration.class,
				"getSelectedLookAndFeelType", DocumentationConfiguration.DocumentationLookAndFeelType.STANDARD,
				"getHelpTopic", topic));
		SwingUtilities.invokeAndWait(() -> {
			// The pane is looked up and read inside invokeAndWait, so Swing state is touched on
			// the event thread only.
			JEditorPane text = StageDashboard.find(dashboard.panel(), JEditorPane.class);
			assertEquals("So lesen Sie die Umsatzübersicht.", text.getText().trim());
			// isShowing is true only when the pane and all its ancestors are visible and
			// displayed, so a pane that is built but not added to the panel fails here.
			assertTrue(text.isShowing());
		});
	}
}
