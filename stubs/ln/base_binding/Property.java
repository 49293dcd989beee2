// Stand-in for the framework's observable value of package ln.base_binding: only the members this project calls.
package ln.base_binding;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.Nullable;

/** A value that tells its listeners when it changes to an unequal value. */
public class Property<T> {
	private final List<ValueChangeListener<? super T>> listeners = new CopyOnWriteArrayList<>();
	private T value;

	public Property(@Nullable T initialValue) {
		this.value = initialValue;
	}

	@Nullable
	public T get() {
		return value;
	}

	/** Sets the value; listeners run only when it differs from the old one. */
	public void set(@Nullable T newValue) {
		T oldValue = value;
		if (!Objects.equals(oldValue, newValue)) {
			value = newValue;
			for (ValueChangeListener<? super T> listener : listeners) {
				listener.changed(this, oldValue, newValue);
			}
		}
	}

	public void addChangeListener(ValueChangeListener<? super T> listener) {
		listeners.add(listener);
	}

	public void removeChangeListener(ValueChangeListener<? super T> listener) {
		listeners.remove(listener);
	}
}
