package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.Usable;

import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentUsability;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Usable callback attached to a {@link SwingDashboardComponent} by {@link #init}.
 */
public class DashboardComponentUsableCallback implements Usable.Callback {

	private final SwingDashboardComponent component;
	private final DataProvider provider;
	private final ComponentStateConfiguration<ComponentUsability> configuration;

	/**
	 * @param component     the component
	 * @param provider      the data provider
	 * @param configuration the configuration
	 */
	private DashboardComponentUsableCallback(SwingDashboardComponent component, DataProvider provider, ComponentStateConfiguration<ComponentUsability> configuration) {
		this.component = component;
		this.provider = provider;
		this.configuration = configuration;
	}

	/**
	 * Installs the callback, subscribes to reference changes only when the state depends on a
	 * reference value, then applies the initial usable state once, so callers need not set it
	 * themselves.
	 */
	public static void init(DataProvider provider, SwingDashboardComponent component, ComponentStateConfiguration<ComponentUsability> configuration) {
		component.setUsableCallback(new DashboardComponentUsableCallback(component, provider, configuration));

		// Only reference-based states change with provider data; every other state is fixed or
		// follows the parent or the edit mode.
		if (configuration.getState() == ComponentUsability.REFERENCE || configuration.getState() == ComponentUsability.NOT_AS_REFERENCE) {
			provider.addDataProviderListener(configuration.getReferenceKey(), (oldValue, newValue) -> updateUsable(provider, component, configuration));
		}

		updateUsable(provider, component, configuration);
	}

	/**
	 * Consulted when the usable state is about to change; newValue acts as the parent usability,
	 * so AS_PARENT follows it and NOT_AS_PARENT inverts it.
	 */
	@Override
	public boolean shouldSetUsable(Usable checkedComponent, boolean newValue) {
		return DashboardUtil.isUsable(component, provider, configuration, newValue);
	}

	private static void updateUsable(final @NotNull DataProvider provider, final @NotNull SwingDashboardComponent component, final @NotNull ComponentStateConfiguration<ComponentUsability> configuration) {
		// Passes true as the parent usability; the component's callback applies the configuration,
		// so here AS_PARENT yields usable and NOT_AS_PARENT unusable.
		component.setUsable(true);
	}

}
