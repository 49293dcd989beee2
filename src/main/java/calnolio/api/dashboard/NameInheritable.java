package calnolio.api.dashboard;

import ln.base_data.text.Name;

import calnolio.api.dashboard.configuration.TextTypeConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.Nullable;

/**
 * Helper interface for dashboard components which want to inherit their text configuration.
 */
public interface NameInheritable {

	/**
	 * The name that the text should be inherited from.
	 *
	 * @return the name text should inherited from
	 */
	@Nullable
	Name getInheritName(DashboardContext context);

	/**
	 * Determines which text configuration should be used for inherit.
	 *
	 * @return the text configuration which determines which text is to set
	 */
	@Nullable
	TextTypeConfiguration getInheritTextConfiguration(DashboardContext context);
}
