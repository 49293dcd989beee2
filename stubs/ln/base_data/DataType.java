// Stand-in for the framework class ln.base_data.DataType: only the members this project calls.
package ln.base_data;

import java.io.Serializable;
import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_encode.DecodingException;

/**
 * Type of a {@link Data} value: its name, category, NIL value, and the conversion/decoding of other
 * values into it. Each value class holds one instance as {@code TYPE}; types compare by name.
 *
 * @param <T> the value class
 */
public class DataType<T extends Data> implements Serializable {
	private final String name;
	private final ParameterCategory category;
	private final Class<T> valueClass;
	private final transient Supplier<T> nil;
	private final transient Function<String, T> decoder;

	/**
	 * @param name     type name, e.g. "Text"
	 * @param category category of the type
	 * @param valueClass class of the values
	 * @param nil      supplies the NIL value (lazily, so TYPE may be declared before NIL)
	 * @param decoder  parses a non-empty string into a value
	 */
	public DataType(@NotNull String name, @NotNull ParameterCategory category, @NotNull Class<T> valueClass,
			@NotNull Supplier<T> nil, @NotNull Function<String, T> decoder) {
		this.name = name;
		this.category = category;
		this.valueClass = valueClass;
		this.nil = nil;
		this.decoder = decoder;
	}

	@NotNull
	public String getName() {
		return name;
	}

	@NotNull
	public ParameterCategory getCategory() {
		return category;
	}

	@NotNull
	public Class<T> getValueClass() {
		return valueClass;
	}

	/** @return the empty value of this type. */
	@NotNull
	public T NIL() {
		return nil.get();
	}

	/** @return true if {@code value} is a value of this type. */
	public boolean isInstance(@Nullable Object value) {
		return valueClass.isInstance(value);
	}

	/**
	 * Parses the text form of a value (as given by {@link Data#stringValue()}). Null or empty text gives NIL.
	 *
	 * @throws DecodingException if the text is no value of this type
	 */
	@NotNull
	public T decode(@Nullable CharSequence text) throws DecodingException {
		if (text == null || text.length() == 0) {
			return NIL();
		}
		try {
			return decoder.apply(text.toString());
		} catch (DecodingException e) {
			throw e;
		} catch (RuntimeException e) {
			throw new DecodingException("Kein Wert vom Typ " + name + ": " + text, e);
		}
	}

	/**
	 * Converts any value (a {@link Data}, a String, a Number, a Boolean ...) into a value of this type.
	 * Null and NIL values give NIL; values of this type are answered unchanged; others are converted by
	 * their display text.
	 *
	 * @throws DecodingException (an IllegalArgumentException) if the value cannot be converted
	 */
	@NotNull
	public T convert(@Nullable Object value) {
		if (value == null) {
			return NIL();
		}
		if (valueClass.isInstance(value)) {
			return valueClass.cast(value);
		}
		if (value instanceof Data data) {
			return data.isNIL() ? NIL() : convertData(data);
		}
		return decode(value.toString());
	}

	/** Accepts a value into this type, converting it as {@link #convert} does. */
	@NotNull
	public T accept(@Nullable Data value) {
		return convert(value);
	}

	/** Converts a non-NIL value of another type; by default by its display text. */
	@NotNull
	protected T convertData(@NotNull Data data) {
		return decode(data.stringValue());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DataType<?> other && name.equals(other.name);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name);
	}

	@Override
	public String toString() {
		return name;
	}
}
