// Stand-in for the framework class ln.base_data.exception.LNException: only the members this project calls.
package ln.base_data.exception;

import java.lang.reflect.InvocationTargetException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.text.Text;

/** An exception whose message is a value (e.g. a German UIText) to show to the user. */
public class LNException extends RuntimeException {
	@NotNull
	private final Data messageData;

	public LNException(@NotNull Data messageData) {
		super(messageData.stringValue());
		this.messageData = messageData;
	}

	/**
	 * @return the message of the throwable as a value: the message data of an LNException, else its
	 *         message text, else its class name.
	 */
	@NotNull
	public static Data getMessageDataFrom(@Nullable Throwable throwable) {
		if (throwable == null) {
			return Text.NIL;
		}
		if (throwable instanceof LNException ln) {
			return ln.messageData;
		}
		String message = throwable.getLocalizedMessage();
		return Text.valueOf(message == null || message.isBlank() ? throwable.getClass().getSimpleName() : message);
	}

	/**
	 * @return the message of the target exception: wrappers without own message text (invocation target
	 *         exceptions, exceptions that only repeat their cause) are unwrapped to their cause first.
	 */
	@NotNull
	public static Data getTargetMessageData(@Nullable Throwable throwable) {
		Throwable target = throwable;
		while (target != null && target.getCause() != null && target.getCause() != target && !(target instanceof LNException)
				&& (target instanceof InvocationTargetException || target.getMessage() == null
						|| target.getMessage().equals(target.getCause().toString()))) {
			target = target.getCause();
		}
		return getMessageDataFrom(target);
	}
}
