/*
 * Read-only description of a dashboard component's placement: its bounds, its own data key, and
 * its parent container's key, which may be null.
 */
package calnolio.api.dashboard;

import java.awt.Rectangle;

import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides information about a dashboard component.
 */
public interface ComponentMetaData {
	@NotNull
	Rectangle getDashboardBounds();

	@NotNull
	DashboardDataKey getComponentDashboardDataKey();

	@Nullable
	DashboardDataKey getParentContainerDashboardDataKey();
}
