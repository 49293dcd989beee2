// Stand-in for the framework class ln.base_lang.ServiceProvider: only the members this project calls.
package ln.base_lang;

import java.util.Iterator;
import java.util.ServiceLoader;
import java.util.function.Supplier;

/** Looks up service providers; hands on to {@link ServiceLoader}. */
public final class ServiceProvider {
	private ServiceProvider() {
	}

	/**
	 * @param serviceClass  the service interface
	 * @param loaderFactory creates the loader to search with
	 * @return the providers found; an empty iterator when there are none
	 */
	public static <S> Iterator<S> getServiceIteratorIfPresent(Class<S> serviceClass, Supplier<ServiceLoader<S>> loaderFactory) {
		ServiceLoader<S> loader = loaderFactory.get();
		return (loader != null ? loader : ServiceLoader.load(serviceClass)).iterator();
	}
}
