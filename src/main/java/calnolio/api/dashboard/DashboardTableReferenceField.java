package calnolio.api.dashboard;

import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.ValueSourceType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Defines the common interface for references on a field, sub-totals, sum-totals, calculations etc.
 */
public interface DashboardTableReferenceField {

	/**
	 * Null when there is no base table view node.
	 */
	@Nullable
	DashboardDataKey createBaseTableViewNodeKey();

	/**
	 * Never null.
	 */
	@NotNull
	DashboardDataKey getFieldNodeKey();

	@NotNull
	ValueSourceType getSelectedValueSourceType();

}
