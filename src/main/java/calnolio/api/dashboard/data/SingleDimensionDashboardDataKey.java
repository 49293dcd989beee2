/*
 * Identifies dashboard data by module UUID and node UUID alone; two keys are equal only when both
 * UUIDs match and both have exactly this runtime class.
 */
package calnolio.api.dashboard.data;

import ln.base_data.other.UUID;
import ln.base_locale.BaseLocaleManager;

public class SingleDimensionDashboardDataKey implements DashboardDataKey {

	// Used as default data key
	public static final DashboardDataKey EMPTY = new SingleDimensionDashboardDataKey(UUID.NIL, UUID.NIL);

	private final UUID moduleUUID;
	private final UUID nodeUUID;

	public SingleDimensionDashboardDataKey(UUID moduleUUID, UUID nodeUUID) {
		this.moduleUUID = moduleUUID;
		this.nodeUUID = nodeUUID;
	}

	@Override
	public UUID getNodeUUID() {
		return this.nodeUUID;
	}

	@Override
	public UUID getModuleUUID() {
		return this.moduleUUID;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}

		final SingleDimensionDashboardDataKey that = (SingleDimensionDashboardDataKey) o;

		return this.nodeUUID.equals(that.nodeUUID) && this.moduleUUID.equals(that.moduleUUID);
	}

	@Override
	public int hashCode() {
		// Hashing only the node UUID still agrees with equals, since equal keys share it; keys
		// that differ only in module share a hash.
		return this.nodeUUID.hashCode();
	}

	@Override
	public String toString() {
		// Produces the simple class name, a colon, the module UUID, a slash and the node UUID,
		// formatted with the base locale's data format context.
		return this.getClass().getSimpleName() + ":" + this.moduleUUID.format(BaseLocaleManager.getDataFormatContext()).stringValue() + "/" + this.nodeUUID.format(BaseLocaleManager.getDataFormatContext()).stringValue();
	}
}
