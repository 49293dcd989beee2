/*
 * Contract for turning a dashboard element and its configuration into a dashboard component within
 * a given context.
 */
package calnolio.api.dashboard.builder;

import calnolio.api.dashboard.DashboardComponent;
import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.configuration.DashboardElementConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.Nullable;

/**
 * Builder for {@link DashboardElement dashboard elements}.
 */
public interface DashboardBuilder<T extends DashboardElementConfiguration> {

    /**
     * A null result is allowed, so callers must check before using the component.
     */
    @Nullable
    DashboardComponent createComponent(DashboardContext dashboardContext, DashboardElement<T> dashboardElement, T configuration);
}
