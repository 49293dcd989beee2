// Stand-in for the framework class ln.base_binding.notnull.NotNullProperty: only the members this project calls.
package ln.base_binding.notnull;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ln.base_binding.Property;

/** A {@link Property} that never holds null. */
public class NotNullProperty<T> extends Property<T> {

	public NotNullProperty(@NotNull T initialValue) {
		super(Objects.requireNonNull(initialValue, "initialValue"));
	}

	@Override
	@NotNull
	public T get() {
		return super.get();
	}

	@Override
	public void set(@NotNull T newValue) {
		super.set(Objects.requireNonNull(newValue, "newValue"));
	}
}
