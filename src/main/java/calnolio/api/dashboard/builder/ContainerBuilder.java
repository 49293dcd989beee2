/*
 * Creates the container object for a dashboard container element from the panel, form layout and
 * dashboard layout it is handed. It adds the layout constraints, the caption-label choice and the
 * horizontal and vertical scrollbar flags taken from the configuration.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.layout.FormLayout;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.SwingDashboardContainer;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.configuration.SwingDashboardElementConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.layout.DashboardLayout;

public class ContainerBuilder extends AbstractSwingContainerBuilder<SwingContainerConfiguration, SwingDashboardContainer> {

    @Override
    protected SwingDashboardContainer createContainer(DashboardContext dashboardContext, DashboardElement<? extends SwingDashboardElementConfiguration<?>> dashboardElement, LNPanel containerView, FormLayout containerLayout, DashboardLayout dashboardLayout, SwingContainerConfiguration configuration) {
        // The configuration's scrollbar flags are turned into plain booleans with isTrue() before
        // being passed to SwingDashboardContainer.
        boolean showHorizontalScrollbar = configuration.isUseHorizontalScrollbar().isTrue();
        boolean showVerticalScrollbar = configuration.isUseVerticalScrollbar().isTrue();
        return new SwingDashboardContainer(dashboardElement, containerView, containerLayout, dashboardLayout, getLayoutConstraints(configuration), isShowCaptionLabel(dashboardElement, dashboardContext), showHorizontalScrollbar, showVerticalScrollbar);
    }
}
