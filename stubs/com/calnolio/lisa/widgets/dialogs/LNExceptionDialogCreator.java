// Stand-in for the framework class com.calnolio.lisa.widgets.dialogs.LNExceptionDialogCreator: only the members this project calls.
package com.calnolio.lisa.widgets.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import ln.base_data.Data;
import ln.ui_x.XWindow;

/**
 * Builds and shows a modal error dialog: title, message, and the stack trace of the exception as details.
 */
public final class LNExceptionDialogCreator {
	@Nullable
	private final Window owner;
	@Nullable
	private Data title;
	@Nullable
	private Data message;
	@Nullable
	private Throwable throwable;

	private LNExceptionDialogCreator(@Nullable Window owner) {
		this.owner = owner;
	}

	/** @return a creator for a dialog owned by the context's window */
	@NotNull
	public static LNExceptionDialogCreator newDialog(@NotNull UIContext context) {
		XWindow window = context.getXWindow();
		return newDialog(window == null ? null : window.getWindow());
	}

	/** @return a creator for a dialog owned by the window (the node UI's dialogs hand on to it) */
	@NotNull
	public static LNExceptionDialogCreator newDialog(@Nullable Window owner) {
		return new LNExceptionDialogCreator(owner);
	}

	@NotNull
	public LNExceptionDialogCreator withTitle(@Nullable Data title) {
		this.title = title;
		return this;
	}

	@NotNull
	public LNExceptionDialogCreator withMessage(@Nullable Data message) {
		this.message = message;
		return this;
	}

	@NotNull
	public LNExceptionDialogCreator withThrowable(@Nullable Throwable throwable) {
		this.throwable = throwable;
		return this;
	}

	/** Shows the dialog and returns when the user closed it. */
	public void show() {
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.add(new JLabel(LNSwingUtilities.toDisplayString(message)), BorderLayout.NORTH);
		if (throwable != null) {
			StringWriter trace = new StringWriter();
			throwable.printStackTrace(new PrintWriter(trace));
			JTextArea details = new JTextArea(trace.toString());
			details.setEditable(false);
			details.setCaretPosition(0);
			JScrollPane scroll = new JScrollPane(details);
			scroll.setBorder(BorderFactory.createTitledBorder("Details"));
			scroll.setPreferredSize(new Dimension(560, 220));
			panel.add(scroll, BorderLayout.CENTER);
		}
		JOptionPane.showMessageDialog(owner, panel, LNSwingUtilities.toDisplayString(title), JOptionPane.ERROR_MESSAGE);
	}
}
