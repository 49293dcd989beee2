// Stand-in for the framework interface ln.application.spi.ApplicationComponentBuilder: only the members this project calls.
package ln.application.spi;

import ln.application.AbstractApplicationComponent;
import ln.application.ApplicationComponentID;

import org.jetbrains.annotations.NotNull;

/**
 * Builds the component registered under its ID; {@link ln.application.Application} calls {@link #build()} once.
 */
public interface ApplicationComponentBuilder {

	@NotNull
	ApplicationComponentID getApplicationComponentID();

	/** @return true to build the component at its first request, false to build it at registration */
	boolean isLazy();

	@NotNull
	AbstractApplicationComponent build();
}
