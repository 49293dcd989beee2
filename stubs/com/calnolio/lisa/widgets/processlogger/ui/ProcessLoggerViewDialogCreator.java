// Stand-in for the framework class com.calnolio.lisa.widgets.processlogger.ui.ProcessLoggerViewDialogCreator: only the members this project calls.
package com.calnolio.lisa.widgets.processlogger.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.processlogger.ProcessLogElement;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import ln.base_data.Data;
import ln.ui_x.XWindow;

/** Shows a process log as an expanded tree in a dialog with a "Schließen" button. */
public final class ProcessLoggerViewDialogCreator {

	private ProcessLoggerViewDialogCreator() {
	}

	/**
	 * @param parent  the owner window; if null, the context's window
	 * @param modal   true: returns when the dialog is closed
	 */
	public static void showDialog(@Nullable XWindow parent, @NotNull UIContext context, @Nullable Data title,
			@NotNull ProcessLogElement log, boolean modal) {
		XWindow ownerWindow = parent != null ? parent : context.getXWindow();
		Window owner = ownerWindow == null ? null : ownerWindow.getWindow();
		JDialog dialog = new JDialog(owner, LNSwingUtilities.toDisplayString(title),
				modal ? JDialog.ModalityType.APPLICATION_MODAL : JDialog.ModalityType.MODELESS);
		JTree tree = new JTree(node(log));
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
		JScrollPane scroll = new JScrollPane(tree);
		scroll.setPreferredSize(new Dimension(520, 300));
		JButton close = new JButton("Schließen");
		close.addActionListener(e -> dialog.dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(close);
		dialog.getContentPane().add(scroll, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(owner);
		dialog.setVisible(true);
	}

	private static DefaultMutableTreeNode node(ProcessLogElement element) {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode(element.getText());
		for (ProcessLogElement child : element.getChildren()) {
			node.add(node(child));
		}
		return node;
	}
}
