// Stand-in for the framework class ln.ui_x.dialog.OKCancelDialogBuilder: only the members this project calls.
package ln.ui_x.dialog;

import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

import com.calnolio.lisa.ui.UIContext;

/** Builds an {@link XOKCancelDialog}. */
public class OKCancelDialogBuilder extends DialogBuilder<OKCancelDialogBuilder> {
	private Consumer<Runnable> onCommit = Runnable::run;
	private Consumer<Runnable> onCancel = Runnable::run;
	private boolean okVisible = true;
	private boolean cancelVisible = true;
	private boolean okDefault = true;

	OKCancelDialogBuilder(@NotNull UIContext context) {
		super(context);
	}

	@Override
	@NotNull
	OKCancelDialogBuilder self() {
		return this;
	}

	/** On OK the handler gets "close as committed" as continuation; not running it keeps the dialog open. */
	@NotNull
	public OKCancelDialogBuilder onCommit(@NotNull Consumer<Runnable> onCommit) {
		this.onCommit = onCommit;
		return this;
	}

	/** On Cancel the handler gets "close as canceled" as continuation; not running it keeps the dialog open. */
	@NotNull
	public OKCancelDialogBuilder onCancel(@NotNull Consumer<Runnable> onCancel) {
		this.onCancel = onCancel;
		return this;
	}

	@NotNull
	public OKCancelDialogBuilder okayButtonVisible(boolean visible) {
		this.okVisible = visible;
		return this;
	}

	@NotNull
	public OKCancelDialogBuilder cancelButtonVisible(boolean visible) {
		this.cancelVisible = visible;
		return this;
	}

	/** OK is not the default button, so Enter does not press it. */
	@NotNull
	public OKCancelDialogBuilder okayButtonNotDefault() {
		this.okDefault = false;
		return this;
	}

	@NotNull
	public XOKCancelDialog create() {
		XOKCancelDialog dialog = new XOKCancelDialog(owner, modal);
		configure(dialog);
		dialog.setOnCommit(onCommit);
		dialog.setOnCancel(onCancel);
		dialog.getOkButton().setVisible(okVisible);
		dialog.getCancelButton().setVisible(cancelVisible);
		if (!okDefault) {
			dialog.setDefaultButton(null);
		}
		return dialog;
	}
}
