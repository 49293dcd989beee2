/*
 * Scene navigation contract, with the same navigation methods as DashboardStage: a current scene
 * plus next and previous moves, each with a query for whether that move is available.
 */
package calnolio.api.dashboard;

import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.NotNull;

/**
 * Interface for scene navigation
 */
public interface StageHistory {

    DashboardElement<? extends SceneConfiguration> getCurrentScene();

    void navigateToNextScene(@NotNull DashboardContext context);

    boolean hasNextScene();

    void navigateToPreviousScene(@NotNull DashboardContext context);

    boolean hasPreviousScene();

}
