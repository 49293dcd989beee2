// Stand-in for the framework class ln.ui_visual.dialog.DialogFactory: only the members this project calls.
package ln.ui_visual.dialog;

import java.awt.Window;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import com.calnolio.lisa.widgets.dialogs.LNExceptionDialogCreator;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.i18n.UITextBlock;
import ln.ui_node.window.UIWindow;
import ln.ui_x.optionpane.Answer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Creates the standard dialogs of the node UI.
 */
public final class DialogFactory {

	private DialogFactory() {
	}

	/**
	 * @param owner the window the dialog is shown over
	 * @param title the window title
	 * @param header a headline above the message; NIL for none
	 * @param message the question
	 */
	@NotNull
	public static YesNoCancelDialog newYesNoCancelDialog(@Nullable UIWindow owner, @NotNull UIText title, @NotNull UIText header, @NotNull UITextBlock message) {
		return new YesNoCancelDialog(owner == null ? null : owner.getWindow(), title.toString(), header.toString(), message.toString());
	}

	/**
	 * @param owner the window the dialog is shown over
	 * @param title the window title
	 * @param message the error message
	 * @param throwable the error, whose stack trace is shown as details
	 */
	@NotNull
	public static ExceptionDialog newExceptionDialog(@Nullable UIWindow owner, @NotNull UIText title, @NotNull Data message, @NotNull Throwable throwable) {
		return new ExceptionDialog(LNExceptionDialogCreator.newDialog(owner == null ? null : owner.getWindow())
				.withTitle(title).withMessage(message).withThrowable(throwable));
	}

	/** Shows the dialog on the event thread and returns when it is closed. */
	private static void onEventThread(Runnable show) {
		if (SwingUtilities.isEventDispatchThread()) {
			show.run();
		} else {
			try {
				SwingUtilities.invokeAndWait(show);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(e.getCause());
			}
		}
	}

	/**
	 * A modal error message with the stack trace of the error as details.
	 */
	public static final class ExceptionDialog {

		private final LNExceptionDialogCreator creator;

		private ExceptionDialog(LNExceptionDialogCreator creator) {
			this.creator = creator;
		}

		/** Shows the dialog and returns when the user closed it. */
		public void display() {
			onEventThread(creator::show);
		}
	}

	/**
	 * A modal question with the buttons "Ja", "Nein" and "Abbrechen".
	 */
	public static final class YesNoCancelDialog {

		private static final String[] OPTIONS = {"Ja", "Nein", "Abbrechen"};

		@Nullable
		private final Window owner;
		private final String title;
		private final String text;

		private YesNoCancelDialog(@Nullable Window owner, String title, String header, String message) {
			this.owner = owner;
			this.title = title;
			this.text = header.isEmpty() ? message : header + "\n\n" + message;
		}

		/**
		 * Shows the dialog and waits for the answer.
		 *
		 * @return YES, NO or CANCEL for the buttons "Ja", "Nein", "Abbrechen"; NONE when the dialog was closed
		 */
		@NotNull
		public Answer display() {
			AtomicInteger choice = new AtomicInteger(JOptionPane.CLOSED_OPTION);
			onEventThread(() -> choice.set(JOptionPane.showOptionDialog(owner, text, title, JOptionPane.YES_NO_CANCEL_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, OPTIONS, OPTIONS[0])));
			switch (choice.get()) {
				case JOptionPane.YES_OPTION:
					return Answer.YES;
				case JOptionPane.NO_OPTION:
					return Answer.NO;
				case JOptionPane.CANCEL_OPTION:
					return Answer.CANCEL;
				default:
					return Answer.NONE;
			}
		}
	}
}
