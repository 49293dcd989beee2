// Stand-in for the framework class ln.ui_x.dialog.DialogBuilder: only the members this project calls.
package ln.ui_x.dialog;

import java.awt.Component;
import java.awt.Window;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.ui.UIContext;

import ln.base_data.Data;
import ln.ui_x.XWindow;

/**
 * Builds dialogs step by step: owner window, content, title, modality and handlers; the subclass makes
 * the dialog.
 *
 * @param <B> the builder type itself
 */
public abstract class DialogBuilder<B extends DialogBuilder<B>> {
	@Nullable
	Window owner;
	@Nullable
	Component content;
	@Nullable
	Data title;
	boolean modal = true;
	boolean cancelOnEscape;
	Consumer<Runnable> onShow = Runnable::run;
	@Nullable
	Runnable onClose;

	DialogBuilder(@NotNull UIContext context) {
		owner(context);
	}

	/** @return a builder for an OK/Cancel dialog owned by the context's window */
	@NotNull
	public static OKCancelDialogBuilder forOKCancel(@NotNull UIContext context) {
		return new OKCancelDialogBuilder(context);
	}

	@NotNull
	abstract B self();

	/** The dialog belongs to the window of {@code context}. */
	@NotNull
	public B owner(@NotNull UIContext context) {
		XWindow window = context.getXWindow();
		owner = window == null ? null : window.getWindow();
		return self();
	}

	@NotNull
	public B content(@NotNull Component content) {
		this.content = content;
		return self();
	}

	@NotNull
	public B title(@Nullable Data title) {
		this.title = title;
		return self();
	}

	@NotNull
	public B modal(boolean modal) {
		this.modal = modal;
		return self();
	}

	/** @param cancelOnEscape true: Escape asks for cancel */
	@NotNull
	public B cancelOnEscape(boolean cancelOnEscape) {
		this.cancelOnEscape = cancelOnEscape;
		return self();
	}

	/** The handler gets the showing as continuation; it shows the dialog by running it. */
	@NotNull
	public B onShow(@NotNull Consumer<Runnable> onShow) {
		this.onShow = onShow;
		return self();
	}

	/** Runs each time the shown dialog is closed. */
	@NotNull
	public B onClose(@NotNull Runnable onClose) {
		this.onClose = onClose;
		return self();
	}

	/** Applies the common settings to a new dialog. */
	void configure(@NotNull XDialog dialog) {
		dialog.setContent(content);
		dialog.setTitleData(title);
		dialog.setOnShow(onShow);
		dialog.setOnClose(onClose);
		if (cancelOnEscape) {
			dialog.enableCancelOnEscape();
		}
	}
}
