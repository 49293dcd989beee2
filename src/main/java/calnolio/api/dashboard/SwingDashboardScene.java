/*
 * Scene variant of SwingDashboardContainer that adds no behaviour of its own and passes all
 * constructor arguments unchanged to the container.
 */
package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.layout.FormLayout;

import calnolio.api.dashboard.configuration.SwingDashboardElementConfiguration;
import calnolio.api.dashboard.layout.DashboardLayout;

public class SwingDashboardScene extends SwingDashboardContainer {

    public SwingDashboardScene(DashboardElement<? extends SwingDashboardElementConfiguration<?>> element,
                               LNPanel delegate, FormLayout formLayout, DashboardLayout layout,
                               DashboardComponentLayoutConstraints constraint, boolean enableCaption,
                               boolean enableHorizontalScrollBar, boolean enableVerticalScrollBar) {

        // Scroll bar flags and caption handling follow the container's rules, so a scene scrolls,
        // lays out and finds elements like any other container.
        super(element, delegate, formLayout, layout, constraint, enableCaption, enableHorizontalScrollBar, enableVerticalScrollBar);

    }
}
