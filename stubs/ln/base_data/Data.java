// Stand-in for the framework class ln.base_data.Data: only the members this project calls.
package ln.base_data;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import ln.base_data.locale.DataFormatContext;
import ln.base_data.text.Text;

/**
 * Base of all value types. A value knows its {@link DataType}, whether it is the NIL (empty) value
 * of that type, and its display text ({@link #stringValue()}, also answered by {@link #toString()}).
 */
public abstract class Data implements Serializable {

	/** @return the type of this value, whose {@code NIL()} is the empty value. */
	@NotNull
	public abstract DataType<?> getDataType();

	/** @return true if this is the empty value of its type. */
	public abstract boolean isNIL();

	/** @return the display text; the empty string for NIL. */
	@NotNull
	public abstract String stringValue();

	/** @return the text form of this value, which {@code getDataType().decode} reads back; "" for NIL. */
	@NotNull
	public String encode() {
		return stringValue();
	}

	/**
	 * Formats this value for display in the given locale context (numbers and dates by locale, UI texts
	 * in the context's language). By default the display text of {@link #stringValue()}.
	 */
	@NotNull
	public Text format(@NotNull DataFormatContext context) {
		return Text.valueOf(stringValue());
	}

	@Override
	public String toString() {
		return stringValue();
	}
}
