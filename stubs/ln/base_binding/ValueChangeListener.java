// Stand-in for the framework class ln.base_binding.ValueChangeListener: only the members this project calls.
package ln.base_binding;

import org.jetbrains.annotations.Nullable;

/** Hears about value changes of a {@link Property}. */
@FunctionalInterface
public interface ValueChangeListener<T> {

	/**
	 * @param observable the property that changed, or null when the change has no property as source
	 * @param oldValue   the value before the change
	 * @param newValue   the value after the change
	 */
	void changed(@Nullable Property<? extends T> observable, @Nullable T oldValue, @Nullable T newValue);
}
