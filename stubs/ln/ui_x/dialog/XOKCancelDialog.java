// Stand-in for the framework class ln.ui_x.dialog.XOKCancelDialog: only the members this project calls.
package ln.ui_x.dialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.LNButton;

/**
 * A dialog with OK and Cancel ("Abbrechen") buttons. OK hands "commit and close" to the commit handler, Cancel
 * (and closing the window) hands "cancel and close" to the cancel handler; a handler that does not run what
 * it is given keeps the dialog open. The dialog counts as canceled unless OK closed it.
 */
public class XOKCancelDialog extends XDialog {
	private final LNButton okButton = new LNButton();
	private final LNButton cancelButton = new LNButton();
	private Consumer<Runnable> onCommit = Runnable::run;
	private Consumer<Runnable> onCancel = Runnable::run;
	private boolean canceled = true;

	XOKCancelDialog(@Nullable Window owner, boolean modal) {
		super(owner, modal);
		okButton.setText("OK");
		cancelButton.setText("Abbrechen");
		okButton.addActionListener(e -> requestCommit());
		cancelButton.addActionListener(e -> requestCancel());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(okButton);
		buttons.add(cancelButton);
		getDialog().getContentPane().add(buttons, BorderLayout.SOUTH);
		getDialog().getRootPane().setDefaultButton(okButton);
	}

	void setOnCommit(@NotNull Consumer<Runnable> onCommit) {
		this.onCommit = onCommit;
	}

	void setOnCancel(@NotNull Consumer<Runnable> onCancel) {
		this.onCancel = onCancel;
	}

	@NotNull
	public LNButton getOkButton() {
		return okButton;
	}

	@NotNull
	public LNButton getCancelButton() {
		return cancelButton;
	}

	/** Sets the button pressed by Enter; null: Enter presses none. */
	public void setDefaultButton(@Nullable JButton button) {
		getDialog().getRootPane().setDefaultButton(button);
	}

	/** @return true unless the dialog was last closed by OK */
	public boolean isCanceled() {
		return canceled;
	}

	/** Asks the commit handler to commit; it closes the dialog by running the continuation. */
	public void requestCommit() {
		onCommit.accept(() -> {
			canceled = false;
			close();
		});
	}

	@Override
	protected void requestCancel() {
		onCancel.accept(() -> {
			canceled = true;
			close();
		});
	}
}
