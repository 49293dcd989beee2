// Stand-in helper for the framework's value types: shared base of the simple wrapped-value stand-ins.
package ln.base_data;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.locale.DataFormatContext;

/**
 * Base of the value types that wrap a single Java value; a null value is NIL. Values compare by class
 * and wrapped value and sort by value.
 *
 * @param <V> the wrapped Java value
 */
public abstract class SimpleData<V extends Comparable<? super V>> extends Data implements SortableData {
	@Nullable
	private final V value;

	protected SimpleData(@Nullable V value) {
		this.value = value;
	}

	/** @return the wrapped value, null for NIL. */
	@Nullable
	public final V getValue() {
		return value;
	}

	@Override
	public boolean isNIL() {
		return value == null;
	}

	@Override
	@NotNull
	public String stringValue() {
		return value == null ? "" : valueToString(value);
	}

	/** Text form of the wrapped value, also read back by {@link DataType#decode}. */
	@NotNull
	protected String valueToString(@NotNull V v) {
		return v.toString();
	}

	@Override
	public int compareTo(@NotNull SortableData other, @NotNull DataFormatContext context) {
		if (other instanceof SimpleData<?> o && o.getClass() == getClass()) {
			@SuppressWarnings("unchecked")
			V otherValue = (V) o.value;
			if (value == null || otherValue == null) {
				return value == null ? (otherValue == null ? 0 : -1) : 1;
			}
			return value.compareTo(otherValue);
		}
		return context.compareNaturalLanguageText(context.format(this), other instanceof Data d ? context.format(d) : String.valueOf(other));
	}

	@Override
	public boolean equals(Object o) {
		return o != null && o.getClass() == getClass() && Objects.equals(value, ((SimpleData<?>) o).value);
	}

	@Override
	public int hashCode() {
		return Objects.hash(getClass(), value);
	}
}
