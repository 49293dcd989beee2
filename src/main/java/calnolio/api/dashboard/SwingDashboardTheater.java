/*
 * Dashboard container for theater elements that passes every constructor argument unchanged to
 * SwingDashboardContainer and adds no behavior of its own.
 */
package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.layout.FormLayout;

import calnolio.api.dashboard.configuration.SwingDashboardElementConfiguration;
import calnolio.api.dashboard.layout.DashboardLayout;

public class SwingDashboardTheater
  extends SwingDashboardContainer
{
  /**
   * The caller supplies the form layout, constraints and caption and scroll-bar flags; nothing is
   * defaulted here.
   */
  public SwingDashboardTheater(DashboardElement<? extends SwingDashboardElementConfiguration<?>> element, LNPanel panel, FormLayout layout, DashboardLayout dashboardLayout, DashboardComponentLayoutConstraints constraints, boolean enableCaption, boolean enableHorizontalScrollBar, boolean enableVerticalScrollBar)
  {
    super(element, panel, layout, dashboardLayout, constraints, enableCaption, enableHorizontalScrollBar, enableVerticalScrollBar);
  }
}
