// Stand-in for the framework class com.calnolio.lisa.help.HelpManager: only the members this project calls.
package com.calnolio.lisa.help;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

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
	 * Creates a section showing the text of a help topic. When the root topic has sub-topics, a topic tree beside
	 * the text lets the user choose the topic to read.
	 *
	 * @param initialTopic the topic shown first, or null for the root topic
	 */
	@NotNull
	public static DefaultExplorerDetailSection createHelpSection(@Nullable HelpTopic<?> initialTopic, @NotNull UIContext uiContext,
			@NotNull HelpTopic<?> rootTopic) {
		return new DefaultExplorerDetailSection(() -> createContent(initialTopic != null ? initialTopic : rootTopic, rootTopic));
	}

	private static JComponent createContent(HelpTopic<?> initialTopic, HelpTopic<?> rootTopic) {
		JEditorPane textPane = new JEditorPane();
		textPane.setEditable(false);
		show(textPane, initialTopic);
		JScrollPane textScrollPane = new JScrollPane(textPane);
		if (rootTopic.getChildren().isEmpty()) {
			return textScrollPane;
		}
		DefaultMutableTreeNode rootNode = createNode(rootTopic);
		JTree tree = new JTree(rootNode);
		tree.addTreeSelectionListener(e -> {
			TreePath path = e.getNewLeadSelectionPath();
			if (path != null) {
				show(textPane, (HelpTopic<?>) ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject());
			}
		});
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(tree), textScrollPane);
		splitPane.setResizeWeight(0.25);
		return splitPane;
	}

	private static DefaultMutableTreeNode createNode(HelpTopic<?> topic) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(topic);
		topic.getChildren().forEach(child -> node.add(createNode(child)));
		return node;
	}

	private static void show(JEditorPane textPane, HelpTopic<?> topic) {
		String text = topic.getText();
		textPane.setContentType(text.regionMatches(true, 0, "<html", 0, 5) ? "text/html" : "text/plain");
		textPane.setText(text);
		textPane.setCaretPosition(0);
	}
}
