/*
 * Wraps a visual Stage as a dashboard stage whose scenes are switched under a
 * DashboardStageController, and finds the stages nested in it. setScene asks the controller
 * whether a change is allowed and runs the previous scene's finalize action. It then builds the
 * new scene's visual through the element's builder, runs its initialize action at once and keeps
 * its finalize action for later. A finalize action runs at most once, on the next scene switch or
 * on deactivate, which close calls. Child stages found in the visual tree are wrapped when needed
 * and registered with the context's stage handler under their node UUID.
 */
package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.processlogger.ProcessLogElement;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BiPredicate;

import ln.base_data.exception.LNException;
import ln.base_data.i18n.UIText;
import ln.base_data.i18n.UITextBlock;
import ln.base_data.other.UUID;
import ln.base_util.IteratorUtil;
import ln.ui_visual.dialog.DialogFactory;
import ln.ui_visual.pane.ParentVisual;
import ln.ui_visual.theater.Scene;
import ln.ui_visual.theater.Stage;
import ln.ui_visual.theater.Theater;
import ln.ui_visual.theater.stagebar.StageBar;
import ln.ui_x.optionpane.Answer;

import calnolio.api.dashboard.configuration.DashboardElementConfiguration;
import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class VisualDashboardStage extends VisualDashboardComponent implements DashboardStage, ActivatableDashboardComponent {
    private final DashboardStageController stageController;
    private final DashboardElement<? extends DashboardElementConfiguration> dashboardElement;
    private final Stage stage;
    /**
     * Null for a top-level stage; getChildrenStages passes this as the parent of the wrappers it
     * creates.
     */
    private final VisualDashboardStage parentStage;
    /**
     * Last scene passed to a successful setScene, updated even when historyType is NONE, in which
     * case no visual is built.
     */
    private DashboardElement<? extends SceneConfiguration> currentScene;
    /**
     * The current scene's finalize action. It runs before switching scenes and on deactivate, and
     * is cleared after running, so it runs once.
     */
    @Nullable
    private Runnable finalizeAction;

    public VisualDashboardStage(DashboardContext context, DashboardElement<? extends DashboardElementConfiguration> dashboardElement, Stage stage, @Nullable VisualDashboardStage parentStage) {
        super(dashboardElement, stage);
        this.dashboardElement = dashboardElement;
        this.stage = stage;
        // The controller is created with this stage, so each stage wrapper has its own controller.
        stageController = new DashboardStageController(context, this);
        this.parentStage = parentStage;
    }

    @Override
    public DashboardElement<? extends SceneConfiguration> getCurrentScene() {
        return currentScene;
    }

    @Override
    public UUID getElementID() {
        return dashboardElement.getUUID();
    }

    @Override
    public void makeVisible() {
    }


    /**
     * Returns false and changes nothing when the controller refuses a scene change. With NONE only
     * currentScene is updated; ADD and CLEAR_AND_SET append the new scene, and REPLACE swaps the
     * shown one. The handler learns of the change later, through invokeLater.
     */
    @Override
    public boolean setScene(@NotNull DashboardContext context, @NotNull DashboardElement<? extends SceneConfiguration> sceneToSet, SceneHistoryType historyType) {
        if (stageController.canChangeScene()) {


            // Finalizes the outgoing scene before anything is removed or built.
            if (finalizeAction != null) {
                finalizeAction.run();
                finalizeAction = null;
            }

            // Steps back until no history remains, then removes the scenes left (the first one and,
            // when it is the current one, those after it), so the new scene becomes the only one.
            if (historyType == SceneHistoryType.CLEAR_AND_SET) {
                while (stage.isBackEnabled().isTrue()) {
                    stage.back(true);
                }
                Scene scene;
                while ((scene = stage.getScene().get()) != null) {
                    stage.removeScene(scene);
                }
            }
            if (historyType != SceneHistoryType.NONE) {
                SceneConfiguration sceneConfiguration = sceneToSet.getLayoutConfiguration();
                VisualDashboardComponent sceneComponent = (VisualDashboardComponent) sceneToSet.getDashboardBuilder().createComponent(context, sceneToSet, sceneConfiguration);
                assert sceneComponent != null;
                // Stored, not run: it runs on the next switch or on deactivate. The error
                // predicates given to both actions return true for every exception.
                finalizeAction = sceneConfiguration.getFinalizeAction(context, this, (exception, processLogElement) -> true);
                sceneConfiguration.getInitializeAction(context, this, new BiPredicate<Exception, ProcessLogElement>() {
                    @Override
                    public boolean test(Exception exception, ProcessLogElement processLogElement) {
                        return true;
                    }
                }).run();
                // Scene builders must produce a component whose visual is a Scene, or this cast
                // fails.
                final Scene scene = (Scene) sceneComponent.getVisual();
                switch (historyType) {
                    case CLEAR_AND_SET:
                    case ADD:
                        stage.addScene(scene);
                        break;
                    case REPLACE:
                        stage.replaceScene(scene);
                        break;
                    default:
                }

                stageController.setScene(sceneConfiguration);
                LNSwingUtilities.invokeLater(() -> context.getDashboardStageHandler().sceneChanged(getElementID(), sceneToSet));

            }
            currentScene = sceneToSet;

            return true;
        }


        return false;
    }

    /**
     * The result depends only on the stage bars of the Theater that holds this stage; a stage with
     * no parent gives false.
     */
    @Override
    public boolean hasStageBarWithEditControls(DashboardPanel.DashboardPanelConfig dashboardPanelConfig) {
        final Theater theater = (Theater) stage.propParent().get();

        if (theater != null) {
            final Set<StageBar> stageBars = theater.getStageBars();
            for (StageBar stageBar : stageBars) {
                if (stageBar.isShowEditFunctions()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public StageController getStageController() {
        return stageController;
    }

    @Override
    public void navigateToNextScene(@NotNull DashboardContext context) {
        stage.next();
    }

    /**
     * The has-next and has-previous checks read the visual stage's enabled flags for those moves.
     */
    @Override
    public boolean hasNextScene() {
        return stage.isNextEnabled().isTrue();
    }

    @Override
    public void navigateToPreviousScene(@NotNull DashboardContext context) {
        stage.back(false);
    }

    @Override
    public boolean hasPreviousScene() {
        return stage.isBackEnabled().isTrue();
    }

    @Override
    public Answer showYesNoCancel(DashboardContext context, UIText question, UITextBlock information) {
        return DialogFactory.newYesNoCancelDialog(context.getUIWindow(), question, UIText.NIL, information).display();
    }

    @Override
    public void showException(DashboardContext context, UIText message, Exception exception) {
        DialogFactory.newExceptionDialog(context.getUIWindow(), message, LNException.getMessageDataFrom(exception), exception).display();
    }

    @Nullable
    @Override
    public DashboardStage getParentStage() {
        return parentStage;
    }

    /**
     * Walks the visual tree under this stage and keeps only Stage nodes. If the walk yields this
     * stage itself, it maps to this. Any other stage is looked up in the handler and, if absent,
     * wrapped with this as parent and registered, so later calls reuse the same wrappers.
     */
    @Override
    public List<DashboardStage> getChildrenStages(DashboardContext context) {
        List<DashboardStage> result = new ArrayList<>();
        final IteratorUtil.FilterIterator filterIterator = IteratorUtil.createFilterIterator(ParentVisual.treeIterator(stage), Stage.class::isInstance);
        while (filterIterator.hasNext()) {
            Stage childStage = (Stage) filterIterator.next();
            if (childStage == stage) {
                result.add(this);
                continue;
            }
            // The identifier is the stage element's DashboardDataKey; its node UUID is the
            // element's UUID, under which the handler keeps the stage.
            final DashboardDataKey dashboardDataKey = DashboardDataKey.toDashboardDataKey(childStage.getIdentifier());
            final UUID identifier = dashboardDataKey.getNodeUUID();
            DashboardStage dashboardStage = context.getDashboardStageHandler().getStage(identifier);
            if (dashboardStage == null) {
                final DashboardElement<? extends DashboardElementConfiguration> stageElement = context.getDashboardTargetPanel().getDashboardPanelConfig().getDashboardElement(dashboardDataKey);
                dashboardStage = new VisualDashboardStage(context, stageElement, childStage, this);
                context.getDashboardStageHandler().registerStage(identifier, dashboardStage);
            }
            result.add(dashboardStage);
        }

        return result;
    }

    @Override
    public void updateUsability() {
    }

    @Override
    public void commit() {
    }

    /**
     * Runs any pending finalize action through deactivate before kill.
     */
    @Override
    public void close() {
        deactivate();
        kill();
    }

    @Override
    public void abort() {
    }

    @Override
    public Stage getVisual() {
        return stage;
    }

    @Override
    public void activate() {
    }

    /**
     * Clearing it after the run keeps a later setScene or deactivate from finalizing the same
     * scene twice.
     */
    @Override
    public void deactivate() {
        if (finalizeAction != null) {
            finalizeAction.run();
            finalizeAction = null;
        }
    }

    @Override
    public void kill() {
    }
}
