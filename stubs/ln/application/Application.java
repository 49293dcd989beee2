// Stand-in for the framework class ln.application.Application: only the members this project calls.
package ln.application;

import java.util.LinkedHashMap;
import java.util.Map;

import ln.application.spi.ApplicationComponentBuilder;

import org.jetbrains.annotations.NotNull;

/**
 * Registry of the application's components. The host registers a builder per component; the component is built
 * through it once (at registration, or at its first request when the builder is lazy), started, and then handed out
 * as the same instance until a builder is registered again under its ID.
 */
public final class Application {

	private static final Map<ApplicationComponentID, ApplicationComponentBuilder> BUILDERS = new LinkedHashMap<>();
	private static final Map<ApplicationComponentID, AbstractApplicationComponent> COMPONENTS = new LinkedHashMap<>();

	private Application() {
	}

	/**
	 * Registers the builder of a component, replacing (and stopping) a component registered earlier under the same ID.
	 * A builder that is not lazy builds and starts its component right away.
	 */
	public static void registerApplicationComponentBuilder(@NotNull ApplicationComponentBuilder builder) {
		AbstractApplicationComponent old;
		synchronized (Application.class) {
			BUILDERS.put(builder.getApplicationComponentID(), builder);
			old = COMPONENTS.remove(builder.getApplicationComponentID());
		}
		if (old != null) {
			old.stop();
		}
		if (!builder.isLazy()) {
			getApplicationComponent(builder.getApplicationComponentID());
		}
	}

	/**
	 * Returns the started component registered under the ID, building and starting it on the first request.
	 *
	 * @throws IllegalStateException if no builder is registered under the ID
	 */
	@NotNull
	public static synchronized AbstractApplicationComponent getApplicationComponent(@NotNull ApplicationComponentID id) {
		AbstractApplicationComponent component = COMPONENTS.get(id);
		if (component == null) {
			ApplicationComponentBuilder builder = BUILDERS.get(id);
			if (builder == null) {
				throw new IllegalStateException("No application component registered under " + id);
			}
			component = builder.build();
			component.start();
			COMPONENTS.put(id, component);
		}
		return component;
	}
}
