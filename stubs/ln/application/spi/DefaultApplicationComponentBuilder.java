// Stand-in for the framework class ln.application.spi.DefaultApplicationComponentBuilder: only the members this project calls.
package ln.application.spi;

import java.util.Objects;
import java.util.function.Supplier;

import ln.application.AbstractApplicationComponent;
import ln.application.ApplicationComponentID;

import org.jetbrains.annotations.NotNull;

/**
 * Builder that creates its component through a factory.
 */
public class DefaultApplicationComponentBuilder implements ApplicationComponentBuilder {

	private final ApplicationComponentID id;
	private final boolean lazy;
	private final Supplier<? extends AbstractApplicationComponent> factory;

	public DefaultApplicationComponentBuilder(@NotNull ApplicationComponentID id, boolean lazy,
			@NotNull Supplier<? extends AbstractApplicationComponent> factory) {
		this.id = Objects.requireNonNull(id);
		this.lazy = lazy;
		this.factory = Objects.requireNonNull(factory);
	}

	@NotNull
	@Override
	public ApplicationComponentID getApplicationComponentID() {
		return id;
	}

	@Override
	public boolean isLazy() {
		return lazy;
	}

	@NotNull
	@Override
	public AbstractApplicationComponent build() {
		return Objects.requireNonNull(factory.get(), "factory returned null");
	}
}
