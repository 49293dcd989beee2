// Stand-in for the framework class ln.application.ApplicationComponentID: only the members this project calls.
package ln.application;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Identifies an application component by the class it is registered under; equal classes give equal IDs.
 */
public final class ApplicationComponentID {

	private final String name;

	private ApplicationComponentID(@NotNull String name) {
		this.name = name;
	}

	/**
	 * Creates the ID of the component registered under the given (usually abstract) class.
	 */
	@NotNull
	public static ApplicationComponentID createWithApplicationComponentClass(@NotNull Class<?> componentClass) {
		return new ApplicationComponentID(componentClass.getName());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ApplicationComponentID && ((ApplicationComponentID) o).name.equals(name);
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
