/*
 * Dashboard element that can name an initial scene element for a given context, or return null
 * when it supplies none.
 */
package calnolio.api.dashboard;

import calnolio.api.dashboard.configuration.DashboardElementConfiguration;
import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.Nullable;

public interface StageDashboardElement<T extends DashboardElementConfiguration> extends DashboardElement<T> {

    @Nullable
    DashboardElement<? extends SceneConfiguration> getInitialSceneElement(DashboardContext context);

}
