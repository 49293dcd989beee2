/*
 * Identifies dashboard data by a module UUID, a node UUID and a map from dimension to selected
 * element, so keys for the same node with different selections stay distinct in hash maps.
 * Equality and hash code cover all three parts.
 */
package calnolio.api.dashboard.data;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.UUID;
import ln.base_locale.BaseLocaleManager;

public class MultiDimensionDashboardDataKey implements DashboardDataKey {

	private final UUID moduleUUID;
	private final UUID nodeUUID;
	private final Map<UUID, UUID> selectedElements = new HashMap<>(); // Dimension ID -> Selected element ID

	public MultiDimensionDashboardDataKey(UUID moduleUUID, UUID nodeUUID, Map<UUID, UUID> selectedElementIds) {
		this.moduleUUID = moduleUUID;
		this.nodeUUID = nodeUUID;
		// The given map is copied into this key, so later changes to the caller's map do not alter
		// it; a null map throws.
		selectedElements.putAll(selectedElementIds);
	}

	@Override
	public UUID getNodeUUID() {
		return this.nodeUUID;
	}

	@Override
	public UUID getModuleUUID() {
		return this.moduleUUID;
	}

	/**
	 * Returns the internal map itself, so callers must not modify it while the key sits in a hash
	 * map, because equals and hashCode depend on its contents.
	 */
	public Map<UUID, UUID> getDimensionToSelectedDimensionElementMap() {
		return selectedElements;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		// The instanceof check also accepts subclasses, unlike the getClass check in
		// SingleDimensionDashboardDataKey.
		if (!(obj instanceof MultiDimensionDashboardDataKey)) {
			return false;
		}

		final MultiDimensionDashboardDataKey other = (MultiDimensionDashboardDataKey) obj;

		if (!this.selectedElements.equals(other.selectedElements)) {
			return false;
		}
		if (!this.nodeUUID.equals(other.nodeUUID)) {
			return false;
		}
		if (!this.moduleUUID.equals(other.moduleUUID)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		int result = moduleUUID.hashCode();
		result = 31 * result + nodeUUID.hashCode();
		result = 31 * result + selectedElements.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "MultiDimensionDashboardDataKey[moduleUUID=" + DisplayDataFormatContextManager.toDisplayString(moduleUUID)
				+ ", nodeUUID=" + DisplayDataFormatContextManager.toDisplayString(nodeUUID)
				+ ", selectedDimensionElements=[" + this.selectedElements.values().stream().map(uuid -> uuid.format(BaseLocaleManager.getDataFormatContext()).stringValue()).collect(Collectors.joining(", ")) + "]]";
	}

}
