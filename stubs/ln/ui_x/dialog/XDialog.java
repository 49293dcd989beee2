// Stand-in for the framework class ln.ui_x.dialog.XDialog: only the members this project calls.
package ln.ui_x.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.function.Consumer;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.ui_x.XWindow;
import ln.ui_x.XWindowDelegate;

/**
 * A dialog window (a real {@link JDialog}, modal or not) with a content component. {@link #show()} hands the
 * showing to the dialog's show handler, which runs it (for a modal dialog it returns when the dialog is
 * closed); {@link #close()} hides and disposes it and runs the close handler. Closing the window by its frame
 * (or by Escape, if allowed) asks for cancel, see {@link #requestCancel()}.
 */
public class XDialog extends XWindow {

	/** The Swing dialog behind an {@link XDialog}. */
	static final class DialogWindow extends JDialog implements XWindowDelegate {
		DialogWindow(@Nullable Window owner, boolean modal) {
			super(owner, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			getContentPane().setLayout(new BorderLayout());
		}
	}

	private Consumer<Runnable> onShow = Runnable::run;
	@Nullable
	private Runnable onClose;
	private boolean open;

	protected XDialog(@Nullable Window owner, boolean modal) {
		super(new DialogWindow(owner, modal));
		getDialog().addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				requestCancel();
			}
		});
	}

	@NotNull
	protected final JDialog getDialog() {
		return (JDialog) getWindow();
	}

	void setContent(@Nullable Component content) {
		if (content != null) {
			getDialog().getContentPane().add(content, BorderLayout.CENTER);
		}
	}

	void setOnShow(@NotNull Consumer<Runnable> onShow) {
		this.onShow = onShow;
	}

	void setOnClose(@Nullable Runnable onClose) {
		this.onClose = onClose;
	}

	/** Lets Escape ask for cancel. */
	void enableCancelOnEscape() {
		getDialog().getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
				.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
		getDialog().getRootPane().getActionMap().put("cancel", new AbstractAction() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				requestCancel();
			}
		});
	}

	/** Shows the display text of the value as window title. */
	public void setTitleData(@Nullable Data title) {
		getDialog().setTitle(title == null ? "" : DisplayDataFormatContextManager.toDisplayString(title));
	}

	/** Shows the dialog through the show handler; a modal dialog returns once closed. */
	@Override
	public void show() {
		onShow.accept(() -> {
			JDialog dialog = getDialog();
			if (!dialog.isDisplayable()) {
				dialog.pack();
				dialog.setLocationRelativeTo(dialog.getOwner());
			}
			open = true;
			dialog.setVisible(true);
		});
	}

	/** Hides and disposes the dialog; runs the close handler if it was open. */
	@Override
	public void close() {
		super.close();
		if (open) {
			open = false;
			if (onClose != null) {
				onClose.run();
			}
		}
	}

	/** Called when the user closes the window by its frame or Escape; a plain dialog just closes. */
	protected void requestCancel() {
		close();
	}
}
