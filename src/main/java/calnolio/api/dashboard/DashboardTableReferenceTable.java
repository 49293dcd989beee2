package calnolio.api.dashboard;

import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.TableValueSourceType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Defines the common interface for references on sub-totals, sum-totals, sub-tables etc.
 */
public interface DashboardTableReferenceTable {

	/**
	 * Null when there is no base table view node.
	 */
	@Nullable
	DashboardDataKey createBaseTableViewNodeKey();

	/**
	 * Never null.
	 */
	@NotNull
	DashboardDataKey getTableNodeKey();

	@NotNull
	TableValueSourceType getTableValueSourceType();

}
