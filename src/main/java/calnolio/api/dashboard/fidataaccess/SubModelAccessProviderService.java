package calnolio.api.dashboard.fidataaccess;

import java.util.Map;

import ln.base_lang.MultipleInstancesAllowedService;

/**
 * The {@link SubModelAccessProviderService} provides access to sub model data used for the evaluation of
 * multi-dimensional data collections.
 */
public interface SubModelAccessProviderService extends MultipleInstancesAllowedService {
	/**
	 * Get a map of initialized {@link FIDataSubModelAccess}s. The map key is the submodel's semantic ID (URI)
	 * that is being referenced by MultiDimensionalDataCollections that will be evaluated.
	 *
	 * <p>Has to initialize the submodel access once, and provides this instance afterwards, to prevent redundant
	 * resolvements.
	 *
	 * @return the map of subModelAccess instances for each available submodel-type
	 */
	Map<String, FIDataSubModelAccess> getSubModelAccess();

	/**
	 * Get a map of <b>empty</b> {@link FIDataSubModelAccess}s. The map key is the submodel's semantic ID (URI)
	 * that is being referenced by MultiDimensionalDataCollections that will be evaluated.
	 * The {@link FIDataSubModelAccess}s are <b>not initialized</b> and have to be set-up by the client.
	 *
	 * @return the map of empty subModelAccess instances for each available submodel-type
	 */
	Map<String, FIDataSubModelAccess> getEmptySubModelAccess();

	/**
	 * Empty marker type. The service hands out instances only by semantic ID, so all behaviour
	 * lives in the implementing classes.
	 */
	interface FIDataSubModelAccess {

	}
}
