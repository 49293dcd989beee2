// Stand-in for the framework class com.calnolio.lisa.help.HelpManager: only the members this project calls.
package com.calnolio.lisa.help;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

import com.calnolio.lisa.applicationframe.section.DefaultExplorerDetailSection;
import com.calnolio.lisa.ui.UIContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows help topics.
 */
public final class HelpManager {

	private HelpManager() {
	}

	/**
	 * Creates a section showing the text of a help topic.
	 *
	 * @param initialTopic the topic shown, or null for the root topic
	 */
	@NotNull
	public static DefaultExplorerDetailSection createHelpSection(@Nullable HelpTopic<?> initialTopic, @NotNull UIContext uiContext,
			@NotNull HelpTopic<?> rootTopic) {
		return new DefaultExplorerDetailSection(() -> {
			JEditorPane textPane = new JEditorPane();
			textPane.setEditable(false);
			show(textPane, initialTopic != null ? initialTopic : rootTopic);
			return new JScrollPane(textPane);
		});
	}

	private static void show(JEditorPane textPane, HelpTopic<?> topic) {
		String text = topic.getText();
		textPane.setContentType(text.regionMatches(true, 0, "<html", 0, 5) ? "text/html" : "text/plain");
		textPane.setText(text);
		textPane.setCaretPosition(0);
	}
}
