/*
 * Turns the panel, form layout and dashboard layout prepared for a theater element into a
 * SwingDashboardTheater. createContainer combines them with the configured layout constraints, the
 * caption decision and the two scrollbar settings.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.layout.FormLayout;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.SwingDashboardTheater;
import calnolio.api.dashboard.configuration.SwingDashboardElementConfiguration;
import calnolio.api.dashboard.configuration.SwingTheaterConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.layout.DashboardLayout;

/**
 * This is the builder for theater elements.
 *
 */
public class TheaterBuilder extends AbstractSwingContainerBuilder<SwingTheaterConfiguration, SwingDashboardTheater> {

    @Override
    protected SwingDashboardTheater createContainer(DashboardContext context,
                                                    DashboardElement<? extends SwingDashboardElementConfiguration<?>> dashboardElement,
                                                    LNPanel containerPanel,
                                                    FormLayout formLayout,
                                                    DashboardLayout layout,
                                                    SwingTheaterConfiguration configuration) {
        // Each scrollbar flag comes from a configuration value through isTrue(), so only a true
        // setting enables that scrollbar. Whether the caption label shows depends on both the
        // element and the context.
        return new SwingDashboardTheater(dashboardElement, containerPanel, formLayout, layout,
                getLayoutConstraints(configuration), isShowCaptionLabel(dashboardElement, context),
                configuration.isUseHorizontalScrollbar().isTrue(), configuration.isUseVerticalScrollbar().isTrue());
    }
}
