package calnolio.api.dashboard;

import java.util.ArrayList;
import java.util.List;

import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.NotNull;

/**
 * Back-and-forward history of the scenes shown on one stage.
 */
class DashboardStageHistory
        implements StageHistory {

    enum NavigationState {

        NONE, NEXT, PREVIOUS

    }

    private final DashboardStage stage;

    private final List<DashboardElement<? extends SceneConfiguration>> history = new ArrayList<>();
    private NavigationState navigationState = NavigationState.NONE;
    /**
     * -1 means empty, and getCurrentScene then throws IndexOutOfBoundsException.
     */
    private int currentIndex = -1;

    DashboardStageHistory(DashboardStage stage) {
        this.stage = stage;
    }

    @Override
    public DashboardElement<? extends SceneConfiguration> getCurrentScene() {
        return this.history.get(this.currentIndex);
    }

    @Override
    public boolean hasNextScene() {

        return this.currentIndex + 1 < this.history.size();

    }

    @Override
    public void navigateToNextScene(@NotNull DashboardContext context) {

        // Marks navigation so that recordScene ignores the scene switch that setScene triggers
        // here.
        this.navigationState = NavigationState.NEXT;

        try {

            // Navigate forward, if we are not at the last element, already
            int nextIndex = this.currentIndex + 1;
            if (nextIndex < this.history.size()) {

                // Navigate
                DashboardElement<? extends SceneConfiguration> element = this.history.get(nextIndex);
                // The index moves only if the stage accepted the scene.
                if (this.stage.setScene(context, element, DashboardStage.SceneHistoryType.NONE))
                    this.currentIndex = nextIndex;

            }

        }

        // No matter what, end navigation once we're done
        finally {

            // Reset even on exceptions, otherwise recordScene would ignore every later scene.
            this.navigationState = NavigationState.NONE;

        }

    }

    @Override
    public boolean hasPreviousScene() {

        return this.currentIndex - 1 >= 0;

    }

    @Override
    public void navigateToPreviousScene(@NotNull DashboardContext context) {

        this.navigationState = NavigationState.PREVIOUS;

        try {

            // Navigate back, if we are not at the first element, already
            int previousIndex = this.currentIndex - 1;
            if (previousIndex >= 0) {

                // Navigate
                DashboardElement<? extends SceneConfiguration> element = this.history.get(previousIndex);
                if (this.stage.setScene(context, element, DashboardStage.SceneHistoryType.NONE))
                    this.currentIndex = previousIndex;

            }

        }

        // No matter what, end navigation once we're done
        finally {

            this.navigationState = NavigationState.NONE;

        }

    }

    /**
     * Adds a scene to this stage's history, considering the parameters set on the history type of the scene
     * switch event
     * @param scene Scene DashboardElement
     * @param historyType Indication of type
     */
    void recordScene(DashboardElement<? extends SceneConfiguration> scene,
                     DashboardStage.SceneHistoryType historyType) {

        // Only save, if we are not currently navigating
        if (this.navigationState == NavigationState.NONE) {

            // Lower level clearing, if needed
            if (historyType == DashboardStage.SceneHistoryType.CLEAR_AND_SET) {

                this.history.clear();
                this.currentIndex = -1;

            }

            // Remove past "branches", if history position is not equal to current
            if (historyType != DashboardStage.SceneHistoryType.NONE)
                while (this.history.size() > this.currentIndex + 1)
                    this.history.remove(this.history.size() - 1);

            // If we don't record a wholly new history, possibly replace previous item
            if (historyType == DashboardStage.SceneHistoryType.REPLACE && !this.history.isEmpty())
                this.history.remove(this.history.size() - 1);

            // Append as new scene
            if (historyType != DashboardStage.SceneHistoryType.NONE) {

                // Any type other than NONE makes the new scene the current one.
                this.history.add(scene);
                this.currentIndex = this.history.size() - 1;

            }

        }

    }

    /**
     * @return The current navigation state
     */
    NavigationState getNavigationState() {
        return navigationState;
    }

}
