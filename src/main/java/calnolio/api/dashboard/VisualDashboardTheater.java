/*
 * Theater component that also carries the dashboard stage shown in it; getVisual returns the
 * Visual given to the constructor, cast to Theater.
 */
package calnolio.api.dashboard;

import ln.ui_visual.theater.Theater;

import calnolio.api.dashboard.configuration.DashboardElementConfiguration;

public class VisualDashboardTheater extends VisualDashboardComponent {
    private final VisualDashboardStage stage;

    public VisualDashboardTheater(DashboardElement<? extends DashboardElementConfiguration> dashboardElement, Theater vTheater, VisualDashboardStage stage) {
        super(dashboardElement, vTheater);
        this.stage = stage;
    }

    /**
     * Lets VisualDashboardTheaterCreator reach the stage, so it can deactivate that stage when its
     * dialog hides.
     */
    public VisualDashboardStage getStage() {
        return stage;
    }

    @Override
    public Theater getVisual() {
        return (Theater) super.getVisual();
    }
}
