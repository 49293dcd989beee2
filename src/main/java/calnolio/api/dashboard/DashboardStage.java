/*
 * Contract for a stage that holds a current scene, moves forward and back between scenes, and
 * links to parent and child stages. Commit, abort and usability updates are exposed at stage
 * level, next to dialogs for questions and errors.
 */
package calnolio.api.dashboard;

import java.util.List;

import ln.base_data.i18n.UIText;
import ln.base_data.i18n.UITextBlock;
import ln.base_data.other.UUID;
import ln.ui_x.optionpane.Answer;

import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface DashboardStage {

    /**
     * The history type chooses how this change is recorded for later next and previous navigation.
     */
    boolean setScene(@NotNull DashboardContext context, @NotNull DashboardElement<? extends SceneConfiguration> scene, SceneHistoryType sceneHistoryType);

    boolean hasStageBarWithEditControls(DashboardPanel.DashboardPanelConfig dashboardPanelConfig);

    /**
     * DashboardUtil resolves AS_EDIT_MODE usability from isEditing on this controller, for the
     * nearest stage above a component.
     */
    StageController getStageController();

    Answer showYesNoCancel(DashboardContext context, UIText title, UITextBlock message);

    void showException(DashboardContext context, UIText title, Exception e);

    @Nullable
    DashboardStage getParentStage();

    List<DashboardStage> getChildrenStages(DashboardContext context);

    void updateUsability();

    void commit();

    void abort();

    UUID getElementID();

    void navigateToNextScene(@NotNull DashboardContext context);

    boolean hasNextScene();

    void navigateToPreviousScene(@NotNull DashboardContext context);

    boolean hasPreviousScene();

    DashboardElement<? extends SceneConfiguration> getCurrentScene();

    void close();

    enum SceneHistoryType {
        NONE,
        ADD,
        REPLACE,
        CLEAR_AND_SET
    }

}
