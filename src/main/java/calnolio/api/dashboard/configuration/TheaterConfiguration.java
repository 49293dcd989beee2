package calnolio.api.dashboard.configuration;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardPanel;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;

public interface TheaterConfiguration extends DashboardElementConfiguration {

   /**
    * A key to the stage data that was entered in the dashboard.
    *
    * @return The stage dashboard that will be shown in this theater.
    */
   DashboardDataKey getStageDashboardKey(DashboardPanel.DashboardPanelConfig parameters);


   /**
    * Determines whether the scene reference should be used or not.
    *
    * @return true when the scene reference should be used otherwise false
    */
   boolean isUseSceneReference();


   /**
    * Provides the initial scene reference which should be shown.
    *
    * @param dc the dashboard context.
    * @return the initial scene reference or null.
    */
   DashboardElement<? extends SceneConfiguration> getInitialSceneReference(DashboardContext dc);

}
