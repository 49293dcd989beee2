package calnolio.api.dashboard;

import com.calnolio.lisa.beans.VetoException;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import ln.base_data.i18n.UIText;
import ln.base_data.i18n.UITextBlock;
import ln.base_data.other.Bool;
import ln.ui_x.optionpane.Answer;

import calnolio.api.dashboard.configuration.DashboardAction;
import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tracks view and edit state for a stage's scene, runs the scene's actions and reports state
 * changes to listeners.
 */
class DashboardStageController
        implements StageController {

    /**
     * A HashSet ignores a listener added twice, and calls listeners in no fixed order.
     */
    private final Set<StageControllerStateListener> stateListeners = new HashSet<>();

    private final DashboardContext context;
    private final DashboardStage stage;

    private State state = State.VIEW;
    private SceneConfiguration scene;

    DashboardStageController(DashboardContext context, DashboardStage stage) {

        this.context = context;
        this.stage = stage;

    }

    public DashboardContext getDashboardContext() {
        return this.context;
    }

    @Override
    public boolean hasEditMode() {

        return scene != null && scene.hasEditMode();

    }

    @Override
    public boolean isEditing() {
        return state != State.VIEW;
    }

    @Override
    public boolean hasChanged() {
        return anyStageChanged(getChildStages());
    }

    @Override
    public boolean enterEditMode() {

        // Reset the data-changed annotation
        this.context.getDataProvider().setValue(scene.getDataChangedNodeKey(), Bool.FALSE);

        // Try running the action
        boolean done = runAction(scene.getEnterEditModeAction(), stage);

        // If so, transition to edit mode
        if (done)
            this.transitionState(scene, true, false);

        return done;

    }

    @Override
    public boolean commit() {
        return commitAll(getChildStages());
    }

    @Override
    public boolean abort() {
        return abortAll(getChildStages());
    }

    @Override
    public boolean canChangeScene() {

        List<DashboardStage> stages = getChildStages();

        // It depends on whether we have changes
        if (anyStageChanged(stages)) {

            Answer answer = stage.showYesNoCancel(context, UIText.DE("Warnung"), UITextBlock.DE("Möchten Sie die Änderungen speichern?"));

            // Yes, save
            return answer == Answer.YES && commitAll(stages)

                   // No, abort
                   || answer == Answer.NO && abortAll(stages);

        }

        // In case of unchanged data, we can safely abort
        else return !anyStageEditing(stages) || abortAll(stages);

    }

    @Override
    public void addStateListener(StageControllerStateListener listener) {
        this.stateListeners.add(listener);
    }

    @Override
    public void removeStateListener(StageControllerStateListener listener) {
        this.stateListeners.remove(listener);
    }

    @Override
    public void updateState() {

        // Only editing stages track changes
        if (!this.isEditing())
            return;

        // Listeners are notified even when the recomputed state equals the old one.
        this.state = this.hasChanged()
                ?State.EDIT_WITH_CHANGES
                :State.EDIT_WITHOUT_CHANGES;

        this.notifyStateChanged(this.state);

        // Notify the parent stage, if any
        DashboardStage parent = this.getParentStage();
        // Propagates upward so that parents reflect changes in their children.
        if (parent != null)
            parent.getStageController().updateState();

    }

    @Override
    public boolean hasStageChanged() {

        // A stage can only be changed, if it is editing
        return this.isEditing() && scene != null && scene.hasEditMode()
               && Bool.TRUE.equals(context.getDataProvider().getValue(scene.getDataChangedNodeKey()));

    }

    @Override
    public boolean commitStage() {

        // First commit every editable interface element
        stage.commit();

        // Then run the validation action
        if (!runAction(scene.getValidateAction(), stage))
            return false;

        // Try running the commit action
        boolean done = runAction(scene.getCommitAction(), stage);

        // If so, transition back to view mode
        if (done)
            this.transitionState(scene, false, true);

        return done;

    }

    @Override
    public boolean abortStage() {

        // First try the abort action
        boolean done = runAction(scene.getAbortAction(), stage);

        // If so, abort the stage and transition state
        if (done) {

            // The stage is reverted only after the abort action has succeeded.
            stage.abort();
            this.transitionState(scene, false, true);

        }

        return done;

    }

    void setScene(@NotNull SceneConfiguration scene) {

        // Remove the data-changed listener of the previous scene
        if (this.scene != null && this.scene.hasEditMode())
            this.context.getDataProvider().removeDataProviderListener(this.scene.getDataChangedNodeKey(), dataListener);

        // Update scene
        this.scene = scene;

        // Add new data-changed listener
        if (this.scene.hasEditMode()) {

            // Add listener
            this.context.getDataProvider().addDataProviderListener(this.scene.getDataChangedNodeKey(), dataListener);

            // Possibly start in editing mode
            if (this.scene.enterEditModeOnShow())
                this.enterEditMode();

                // Otherwise transition to view mode
            else this.transitionState(this.scene, false, false);

        }

    }

    /**
     * Transitions into edit or view mode and notifies the state listeners.
     * @param commitOrAborted Whether the transition originates from a commit or abort operation
     */
    void transitionState(@NotNull SceneConfiguration scene, boolean editing, boolean commitOrAborted) {

        // Update state
        State targetState;
        if (editing) {

            // Infer current state from the data-changed annotation
            Bool dataChanged = (Bool)context.getDataProvider().getValue(this.scene.getDataChangedNodeKey());
            // The flag must already hold a Bool, which enterEditMode ensures by setting it to
            // FALSE first. A null value throws NullPointerException.
            targetState = dataChanged.isTrue() ?State.EDIT_WITH_CHANGES :State.EDIT_WITHOUT_CHANGES;

        }

        // Otherwise go back to view mode and reset the data-changed annotation
        else {

            targetState = State.VIEW;
            context.getDataProvider().setValue(scene.getDataChangedNodeKey(), Bool.FALSE);

        }

        try {

            // Call state listeners, first, to allow for vetoing
            this.notifyStateWillChange(this.state, targetState);
            this.state = targetState;

            // Update navigation
            this.stage.updateUsability();

            // Inform state listeners
            this.notifyStateChanged(this.state);

            // Shall we navigate back?
            boolean navigateBack = commitOrAborted && !editing

                                   // ...and is back allowed on commit or abort?
                                   && this.scene.navigateBackOnCommitOrAbort()

                                   // ...and is there a previous scene we can navigate back to?
                                   && this.stage.hasPreviousScene();

            // ...let's do this later on the event thread
            if (navigateBack)
                LNSwingUtilities.invokeLater(() -> this.stage.navigateToPreviousScene(context));

        }

        // Possible veto
        catch (VetoException e) {

            // Update stage usability
            this.stage.updateUsability();

        }

    }

    private List<DashboardStage> getChildStages() {
        return this.stage.getChildrenStages(this.context);
    }

    @Nullable
    private DashboardStage getParentStage() {
        return this.stage.getParentStage();
    }

    private boolean anyStageChanged(List<DashboardStage> stages) {
        return stages.stream().anyMatch(s -> s.getStageController().hasStageChanged());
    }

    private boolean anyStageEditing(List<DashboardStage> stages) {
        return stages.stream().anyMatch(s -> s.getStageController().isEditing());
    }

    private boolean commitAll(List<DashboardStage> stages) {

        return stages.stream()

                     // Map to stage controllers
                     .map(DashboardStage::getStageController)

                     // Commit (or report success, if not editing)
                     .map(controller -> !controller.isEditing() || controller.commitStage())

                     // Combine the results of all controllers
                     .reduce((allDone, done) -> done && allDone)
                     .get();

    }

    private boolean abortAll(List<DashboardStage> stages) {

        return stages.stream()

                     // Map to stage controllers
                     .map(DashboardStage::getStageController)

                     // Abort (or report success, if not editing)
                     .map(controller -> !controller.isEditing() || controller.abortStage())

                     // Combine the results of all controllers
                     .reduce((allDone, done) -> done && allDone)
                     .get();

    }

    /**
     * Runs the supplied action
     * @param action Nullable action
     * @return Whether everything went well
     */
    private boolean runAction(@Nullable DashboardAction action, DashboardStage stage) {

        // Null action
        if (action == null)
            return true;

        // Otherwise try and process results
        try {

            // Execute action
            Map<?, ?> results = action.execute(context, stage);

            // Nothing returned
            if (results.isEmpty())
                return true;

            // Exactly one result expected
            assert results.size() == 1;

            // A value other than Bool.TRUE, including null, counts as failure.
            return Bool.TRUE.equals(results.values().iterator().next());

        }

        // Problem? Report!
        catch (ExecutionException e) {

            // A failed action is shown to the user and reported as false, not rethrown.
            stage.showException(context, UIText.DE("Aufgabe ausführen"), e);
            return false;

        }

    }

    private void notifyStateWillChange(State oldState, State newState) throws VetoException {

        for (StageControllerStateListener listener : this.stateListeners)
            listener.stateWillChange(oldState, newState);

    }

    private void notifyStateChanged(State newState) {

        this.stateListeners.forEach(listener -> listener.stateChanged(newState));

    }

    /**
     * Listener on the data-changed annotation
     */
    private final DataProvider.DataProviderListener<Bool> dataListener =

            (oldValue, newValue) -> this.updateState();

}
