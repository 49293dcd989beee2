/*
 * Keeps the dashboard's stages by ID, notifies per-stage listeners of scene changes and hands out
 * an edit-button controller for each stage. Lookups, listener replay and the default controllers
 * only see stages added through registerStage. getCurrentStage walks up a component's parent chain
 * to the nearest registered stage and otherwise falls back to the component's window. The default
 * edit-button controller looks its stage up on every call, so it still works if the stage is
 * registered later or replaced.
 */
package calnolio.api.dashboard.context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import ln.base_data.other.UUID;
import ln.ui_x.XWindow;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardStage;
import calnolio.api.dashboard.StageController;
import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.configuration.SceneConfiguration;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DashboardStageHandler {

    @FunctionalInterface
    public interface StageListener {

        void sceneChanged(@NotNull DashboardElement<? extends SceneConfiguration> currentSceneConfig);

    }

    private final Map<UUID, DashboardStage> stages = new HashMap<>();

    /**
     * A list is created on the first add for a stage and stays in the map even after all its
     * listeners are removed.
     */
    private final Map<UUID, List<StageListener>> stageListeners = new HashMap<>();

    /**
     * Holds the main stage's controller if one was supplied, plus default controllers that
     * getEditButtonController creates on demand.
     */
    private final Map<UUID, EditButtonController> editButtonControllers = new HashMap<>();

    private final UUID mainStageId;

    /**
     * If the controller is null, the main stage gets a default controller on its first request.
     */
    public DashboardStageHandler(UUID mainStageId, @Nullable EditButtonController mainEditButtonController) {
        this.mainStageId = mainStageId;
        if (mainEditButtonController != null) {
            editButtonControllers.put(mainStageId, mainEditButtonController);
        }
    }

    /**
     * Replaces any stage already registered under the same ID; no listeners are notified here.
     */
    public void registerStage(UUID stageId, DashboardStage stage) {
        stages.put(stageId, stage);
    }

    @Nullable
    public DashboardStage getMainStage() {
        return getStage(mainStageId);
    }

    @Nullable
    public DashboardStage getStage(UUID stageId) {
        return stages.get(stageId);
    }

    /**
     * Walks from the given component up through getParentContainer until an element ID is a
     * registered stage key; for example, a field inside a panel registered as a stage returns that
     * panel's stage. The argument must not be null, because the window fallback calls it directly.
     * If no ancestor is registered, the component's window, or the window's delegate, is returned
     * when it is a stage.
     */
    @Nullable
    public DashboardStage getCurrentStage(SwingDashboardComponent missingStageElement) {
        SwingDashboardComponent currentElement = missingStageElement;
        while (currentElement != null) {
            UUID elementId = currentElement.getElementID();
            if (stages.containsKey(elementId)) {
                return stages.get(elementId);
            }
            currentElement = currentElement.getParentContainer();
        }
        XWindow mainWindow = missingStageElement.getXWindowOrNull();
        if (mainWindow == null) {
            return null;
        }
        return mainWindow instanceof DashboardStage
                ? (DashboardStage) mainWindow
                : (mainWindow.getDelegate() instanceof DashboardStage
                ? (DashboardStage) mainWindow.getDelegate()
                : null);
    }

    /**
     * The listener is added first, so the replay of the current scene, done only when the stage is
     * already registered, reaches it. Every other listener on that stage also gets this repeat
     * call.
     */
    public void addStageListener(UUID stageId, StageListener listener) {
        stageListeners.computeIfAbsent(stageId, id -> new ArrayList<>()).add(listener);
        DashboardStage stage = stages.get(stageId);
        if (stage != null) {
            sceneChanged(stageId, stage.getCurrentScene());
        }
    }

    public void removeStageListener(UUID stageId, StageListener listener) {
        List<StageListener> listenerList = stageListeners.get(stageId);
        if (listenerList != null) {
            listenerList.remove(listener);
        }
    }

    public void sceneChanged(UUID stageId, @NotNull DashboardElement<? extends SceneConfiguration> currentSceneConfig) {
        List<StageListener> listeners = stageListeners.get(stageId);
        if (listeners != null) {
            // Iterates over a copy, so a listener can add or remove listeners during the callback
            // without a ConcurrentModificationException.
            for (StageListener listener : new ArrayList<>(listeners)) {
                listener.sceneChanged(currentSceneConfig);
            }
        }
    }

    /**
     * Returns the stored controller, or creates and caches a default one for the stage; the result
     * is never null.
     */
    public EditButtonController getEditButtonController(UUID stageId) {
        return editButtonControllers.computeIfAbsent(stageId, id -> new DefaultEditButtonController(this, stageId));
    }

    public interface EditButtonController {
        void enterEditMode();
        void commitChanges();
        void abortChanges();
    }

    public static class DefaultEditButtonController implements EditButtonController {

        private final DashboardStageHandler stageHandler;

        private final UUID stageId;

        public DefaultEditButtonController(DashboardStageHandler stageHandler, UUID stageId) {
            this.stageHandler = stageHandler;
            this.stageId = stageId;
        }

        @Override
        public void enterEditMode() {
            runOnStage(StageController::enterEditMode);
        }

        @Override
        public void commitChanges() {
            runOnStage(StageController::commit);
        }

        @Override
        public void abortChanges() {
            runOnStage(StageController::abort);
        }

        /**
         * Does nothing if the stage is not registered when the call is made.
         */
        private void runOnStage(Consumer<StageController> consumer) {
            DashboardStage stage = stageHandler.getStage(stageId);
            if (stage != null) {
                consumer.accept(stage.getStageController());
            }
        }

    }

}
