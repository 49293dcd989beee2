/*
 * Common contract for dashboard elements, each typed by its layout configuration and identified
 * through UUIDable. Elements form a tree through getParentElement and
 * getDashboardChildrenIterator, and DashboardUtil.getParentContainer walks that tree upward.
 */
package calnolio.api.dashboard;

import java.util.Iterator;

import ln.base_data.identifier.UUIDable;
import ln.base_data.text.Name;

import calnolio.api.dashboard.builder.DashboardBuilder;
import calnolio.api.dashboard.configuration.DashboardElementConfiguration;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The common interface for all components in a dashboard
 */
public interface DashboardElement<T extends DashboardElementConfiguration> extends UUIDable {

	@NotNull
	Name getName();

	boolean isValid();

	@NotNull
	DashboardBuilder getDashboardBuilder();

	@NotNull
	T getLayoutConfiguration();

	@NotNull
	default <C extends SwingContainerConfiguration> DashboardElementConfiguration getCreationLayoutConfiguration(@Nullable C parentLayoutConfiguration) {
		return getLayoutConfiguration();
	}

	/**
	 * A null result ends the upward walk in DashboardUtil.getParentContainer, which then throws
	 * IllegalStateException.
	 */
	@Nullable
	DashboardElement getParentElement();

	@NotNull
	Iterator<? extends DashboardElement> getDashboardChildrenIterator(DashboardPanel.DashboardPanelConfig config);

	default boolean isVisibleAsTab() {
		return true;
	}

	/**
	 * Generates a dashboard data key for this local component.
	 *
	 * @return the dashboard data key
	 */
	DashboardDataKey createDashboardDataKey();

}
