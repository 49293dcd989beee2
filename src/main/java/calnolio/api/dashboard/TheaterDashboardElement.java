/*
 * Dashboard element that also returns a stage element for a given dashboard panel configuration.
 */
package calnolio.api.dashboard;

import calnolio.api.dashboard.configuration.DashboardElementConfiguration;

public interface TheaterDashboardElement<T extends DashboardElementConfiguration> extends DashboardElement<T> {

    StageDashboardElement<? extends DashboardElementConfiguration> getStageElement(DashboardPanel.DashboardPanelConfig dashboardPanelConfig);

}
