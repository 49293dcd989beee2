/*
 * Shows a dashboard theater inside an OK/Cancel dialog and keeps the dialog's buttons and title in
 * step with the stage it contains. Builder.showDialog creates the creator, whose constructor sets
 * a fixed title and lays out an outer panel holding formPanel. It then creates the dialog with the
 * creator's callbacks, fills it through populateDialog and shows it. populateDialog stores the
 * stage's node UUID in stageNodeId, which every later stage lookup uses, and attaches a stage
 * listener and a controller state listener. Those listeners drive OK visibility and usability, the
 * default button and the Cancel label; commit and cancel remove them only when the stage
 * controller allows it.
 */
package calnolio.api.dashboard;

import com.calnolio.lisa.util.LookAndFeel;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormLayout;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.awt.BorderLayout;
import java.awt.GridBagLayout;
import java.util.Optional;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.other.UUID;
import ln.base_data.text.Text;
import ln.ui_x.XWindow;
import ln.ui_x.dialog.DialogBuilder;
import ln.ui_x.dialog.OKCancelDialogBuilder;
import ln.ui_x.dialog.XDialog;
import ln.ui_x.dialog.XOKCancelDialog;
import ln.ui_x.dialog.result.ResultMap;

import calnolio.api.dashboard.builder.SwingStageBarBuilder;
import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TheaterConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.context.DashboardDialogContext;
import calnolio.api.dashboard.context.DashboardStageHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SwingDashboardTheaterCreator implements DashboardTheaterCreator {

    /**
     * Collects the inputs for one dialog; the context, dialog context and theater element are
     * dereferenced by showDialog and populateDialog, so they must be set before showDialog is
     * called.
     */
    public static class Builder {
        private DashboardContext context;
        private DashboardDialogContext dialogContext;
        private TheaterConfiguration theaterConfiguration;
        private DashboardElement<? extends TheaterConfiguration> theaterElement;

        public Builder setDashboardContext(DashboardContext context) {
            this.context = context;
            return this;
        }

        public Builder setDialogDashboardContext(DashboardDialogContext dialogContext) {
            this.dialogContext = dialogContext;
            return this;
        }

        public Builder setTheaterElement(DashboardElement<? extends TheaterConfiguration> theaterElement) {
            this.theaterElement = theaterElement;
            return this;
        }

        public Builder setTheaterConfiguration(TheaterConfiguration theaterConfiguration) {
            this.theaterConfiguration = theaterConfiguration;
            return this;
        }

        /**
         * The dialog must exist before populateDialog runs, because the listeners it attaches and
         * its pack call look up the dialog that holds panel. The returned map wraps the dialog's
         * canceled flag as read once show returns.
         */
        public ResultMap<String> showDialog() {
            SwingDashboardTheaterCreator creator = new SwingDashboardTheaterCreator(context, dialogContext);

            OKCancelDialogBuilder dialogBuilder = DialogBuilder.forOKCancel(context.getUIContext());
            // One flag hides both OK and Cancel; when it is false, updateEditButtons never makes
            // OK visible again.
            final boolean showButton = creator.dialogContext.isShowButton();

            final OKCancelDialogBuilder configuredBuilder = dialogBuilder.owner(context.getUIContext())
                    .content(creator.panel)
                    .title(creator.title)
                    .modal(creator.dialogContext.isModalDialog())
                    .cancelOnEscape(creator.dialogContext.isKeyboardCancel())
                    .onShow(creator::registerAndRun)
                    .onCommit(creator::commitThenRun)
                    .onCancel(creator::abortThenRun)
                    .onClose(creator::closeStage)
                    .okayButtonVisible(showButton)
                    .cancelButtonVisible(showButton);
            // Without keyboard save, Enter must not trigger OK, so OK stops being the default
            // button; updateDefaultButton keeps to the same rule later.
            if (!creator.dialogContext.isKeyboardSave()) {
                configuredBuilder.okayButtonNotDefault();
            }
            final XOKCancelDialog dialog = configuredBuilder.create();

            creator.populateDialog(theaterElement, theaterConfiguration, dialog);

            dialog.show();
            return new ResultMap<>(dialog.isCanceled());
        }
    }

    /**
     * Cancel-button labels: the first is used while editing and the second in view mode, as chosen
     * by updateEditButtons.
     */
    private static final UIText cancelLabel = UIText.DE("Abbrechen");
    private static final UIText closeLabel = UIText.DE("Schließen");

    private final DashboardContext context;
    private final InnerFormPanel formPanel = new InnerFormPanel();
    private final DashboardStageHandler.StageListener stageListener = this::showScene;
    private final StageController.StageControllerStateListener stateListener = this::applyControllerState;
    private final DashboardDialogContext dialogContext;

    /**
     * Node UUID of the stage shown here, replaced in populateDialog; currentStage and listener
     * registration and removal all use it, so it must not change while listeners are attached.
     */
    private UUID stageNodeId = UUID.NIL;
    private final LNPanel panel = new LNPanel(new GridBagLayout());
    /**
     * Dialog title, set in the constructor unless the text type is CURRENT_SCENE; in that case
     * showScene sets it each time a scene is shown.
     */
    private Data title = Text.NIL;

    private SwingDashboardTheaterCreator(@NotNull DashboardContext context, @NotNull DashboardDialogContext dialogContext) {
        this.context = context;
        this.dialogContext = dialogContext;

        if (dialogContext.getTextType() != TextType.CURRENT_SCENE) {
            updateTitle(dialogContext.getTextType(), null);
        }

        // The outer panel starts with the target panel's usability, and updateUsability changes it
        // afterwards.
        LNSwingUtilities.updateUsability(panel, null, context.getDashboardTargetPanel().isUsable());

        buildLayout();
    }

    @Override
    public void updateUsability(boolean usable) {
        LNSwingUtilities.updateUsability(panel, null, usable);
    }

    @Override
    public void setVisible(boolean visible) {
        // Acts on the dialog that holds panel, so it only has an effect after showDialog has
        // created that dialog.
        final XDialog dialog = LNSwingUtilities.getXDialogAncestor(panel);
        if (visible) {
            dialog.show();
        } else {
            dialog.close();
        }
    }

    private void registerTheaterCreator() {
        context.getDashboardTargetPanel().addTheaterCreator(this);
    }

    private void unregisterTheaterCreator() {
        context.getDashboardTargetPanel().removeTheaterCreator(this);
    }

    /**
     * onShow callback: the creator joins the target panel before the dialog's own show step runs.
     */
    private void registerAndRun(Runnable runnable) {
        registerTheaterCreator();
        runnable.run();
    }

    /**
     * onClose callback: leaves the target panel and closes the stage if the handler still holds
     * one under stageNodeId.
     */
    private void closeStage() {
        unregisterTheaterCreator();

        final DashboardStage currentStage = currentStage();
        if (currentStage != null) {
            currentStage.close();
        }
    }

    private void populateDialog(@NotNull DashboardElement<? extends TheaterConfiguration> theaterElement,
                                TheaterConfiguration theaterConfiguration,
                                @NotNull XOKCancelDialog dialog) {
        // Must come first, because currentStage below and the listeners added at the end look up
        // the stage by this id.
        stageNodeId = theaterElement.getLayoutConfiguration().getStageDashboardKey(dialogContext.getDashboardPanelConfig()).getNodeUUID();

        DashboardComponent dashboardComponent = theaterElement.getDashboardBuilder().createComponent(context, theaterElement, theaterConfiguration);

        // Clears earlier content so that repeated calls do not stack components.
        formPanel.removeAll();

        DashboardStage stage = currentStage();
        if (context.isVM() && stage != null && !stage.hasStageBarWithEditControls(context.getDashboardTargetPanel().getDashboardPanelConfig())) {
            // In VM mode, add the default stage bar when the stage has none with edit controls
            SwingStageBarBuilder.addDefaultStageBar(context, (DashboardElement) theaterElement, formPanel);
        }

        // A component that is not a Swing component is not added, so formPanel then holds only the
        // stage bar, if there is one.
        if (dashboardComponent instanceof SwingDashboardComponent) {
            formPanel.add((SwingDashboardComponent) dashboardComponent, BorderLayout.CENTER);
        }

        addStageListeners();
        // The panel may not be inside a dialog yet
        Optional.ofNullable(LNSwingUtilities.getXDialogAncestorOrNull(panel))
                .ifPresent(XWindow::pack);
    }

    /**
     * Runs the dialog's commit step when there is no stage or controller, when nothing is being
     * edited, or when commit() returns true. For example, while editing, a commit() that returns
     * false skips both the listener removal and the runnable, so the dialog stays open.
     */
    private void commitThenRun(Runnable runnable) {
        final DashboardStage stage = currentStage();
        final StageController stageController = stage == null
                ? null
                : stage.getStageController();
        if (stageController == null || !stageController.isEditing() || stageController.commit()) {
            removeStageListeners();
            runnable.run();
        }
    }

    /**
     * Uses the same gate as commitThenRun, with abort() in place of commit().
     */
    private void abortThenRun(Runnable runnable) {
        final DashboardStage stage = currentStage();
        final StageController stageController = stage == null
                ? null
                : stage.getStageController();
        if (stageController == null || !stageController.isEditing() || stageController.abort()) {
            removeStageListeners();
            runnable.run();
        }
    }

    @Nullable
    private DashboardStage currentStage() {
        return context.getDashboardStageHandler().getStage(stageNodeId);
    }

    /**
     * Assumes a stage exists under stageNodeId at this point, since the state listener is attached
     * to that stage's controller.
     */
    private void addStageListeners() {
        context.getDashboardStageHandler().addStageListener(stageNodeId, stageListener);

        final DashboardStage currentStage = currentStage();
        assert currentStage != null;
        currentStage.getStageController().addStateListener(stateListener);
    }

    /**
     * Must use the same listener instances as addStageListeners; they are kept in fields so that
     * removal finds them.
     */
    private void removeStageListeners() {
        context.getDashboardStageHandler().removeStageListener(stageNodeId, stageListener);

        final DashboardStage currentStage = currentStage();
        assert currentStage != null;
        currentStage.getStageController().removeStateListener(stateListener);
    }

    /**
     * Called by the stage handler when a scene is shown. OK is usable only if the scene enters
     * edit mode on show and the controller already reports changes. For example,
     * enterEditModeOnShow true with no changes leaves OK visible but unusable. The title is
     * applied afterwards through invokeLater.
     */
    private void showScene(@NotNull DashboardElement<? extends SceneConfiguration> sceneElement) {
        boolean enterEditModeOnShow = sceneElement.getLayoutConfiguration().enterEditModeOnShow();
        updateEditButtons(enterEditModeOnShow);
        final DashboardStage currentStage = currentStage();
        setOkUsable(enterEditModeOnShow && currentStage != null && currentStage.getStageController().hasChanged());

        if (dialogContext.getTextType() == TextType.CURRENT_SCENE) {
            updateTitle(dialogContext.getTextType(), sceneElement);
            LNSwingUtilities.invokeLater(() -> LNSwingUtilities.getXDialogAncestor(panel).setTitleData(title));
        }
    }

    /**
     * VIEW leaves OK usability as it was; the two edit states set it from whether there are
     * changes.
     */
    private void applyControllerState(StageController.State controllerState) {
        switch (controllerState) {
            case VIEW:
                updateEditButtons(false);
                break;
            case EDIT_WITH_CHANGES:
                updateEditButtons(true);
                setOkUsable(true);
                break;
            case EDIT_WITHOUT_CHANGES:
                updateEditButtons(true);
                setOkUsable(false);
                break;
        }
    }

    private void updateDefaultButton(boolean enabled) {
        XOKCancelDialog dialog = (XOKCancelDialog) LNSwingUtilities.getXDialogAncestor(panel);
        dialog.setDefaultButton(enabled ? dialog.getOkButton() : null);
    }

    private void updateTitle(TextType textType, DashboardElement<? extends SceneConfiguration> scene) {
        title = dialogContext.getTitleFunction().apply(textType, scene);
    }

    /**
     * In edit mode OK is shown (when buttons are shown at all) and Cancel gets the cancel label;
     * otherwise OK is hidden and Cancel gets the close label. OK is the default button only in
     * edit mode with keyboard save, so edit mode without keyboard save clears the default.
     */
    private void updateEditButtons(boolean editMode) {
        XOKCancelDialog dialog = (XOKCancelDialog) LNSwingUtilities.getXDialogAncestor(panel);
        if (dialogContext.isShowButton()) {
            dialog.getOkButton().setVisible(editMode);
        }
        dialog.getCancelButton().setText(editMode ? cancelLabel : closeLabel);
        updateDefaultButton(editMode && dialogContext.isKeyboardSave());
    }

    private void setOkUsable(boolean usable) {
        ((XOKCancelDialog) LNSwingUtilities.getXDialogAncestor(panel)).getOkButton().setUsable(usable);
    }

    /**
     * Places formPanel in the single cell at column 0, row 0, filling both directions, and lets
     * that row and column take any extra space.
     */
    private void buildLayout() {
        FormLayout fLayout = FormLayout.createEmbeddedDefault(panel);
        formPanel.setLayout(new BorderLayout());

        panel.setBackground(LookAndFeel.COLOR_APPLICATION_BACKGROUND_BLUE);

        fLayout.add(0, 0, formPanel, FormAlignment.BOTH_FILL);
        fLayout.addColumnToFillIfSpaceAvailable(0);
        fLayout.addRowToFillIfSpaceAvailable(0);
    }

}
