package calnolio.api.dashboard.configuration;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.Nullable;

/**
 * The configuration for a stage setting.
 */
public interface StageConfiguration extends SwingContainerConfiguration {

   /**
    * The scene that will be shown first in the stage.
    * 
    * @param dc The dashboard context in which the scene info is retrieved.
    * @return The scene that will be shown first in the stage.
    */
   public DashboardElement<? extends SceneConfiguration> getInitialScene(DashboardContext dc);


   /**
    * The scene that will be shown first in the stage if an exception occurred in scene initialization.
    * 
    * @param dc The dashboard context in which the scene info is retrieved.
    * @return The scene that will be shown first in the stage if an exception occurred in scene initialization.
    */
   public @Nullable DashboardElement<? extends SceneConfiguration> getErrorScene(DashboardContext dc);

}
