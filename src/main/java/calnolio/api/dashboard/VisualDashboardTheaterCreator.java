/*
 * Shows a theater in a dialog of the visual UI layer. The constructor has the element's builder
 * create the theater component and takes its theater and stage. It sets a fixed title unless the
 * text type is CURRENT_SCENE, and roots the dialog at the theater's UI node. When the dialog stops
 * showing, the stage is deactivated and killed, so the current scene's finalize action runs.
 * setVisible and updateUsability then act on the dialog and the theater.
 */
package calnolio.api.dashboard;

import ln.base_data.Data;
import ln.base_data.other.Bool;
import ln.base_data.text.Text;
import ln.ui_node.window.UIWindow;
import ln.ui_node.window.master.UIDialog;
import ln.ui_visual.theater.Theater;

import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TheaterConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.context.DashboardDialogContext;

import org.jetbrains.annotations.NotNull;

public class VisualDashboardTheaterCreator implements DashboardTheaterCreator {

    private final UIDialog dialog;
    private final VisualDashboardStage stage;
    private final Theater theater;


    public VisualDashboardTheaterCreator(@NotNull DashboardContext context,
                                         @NotNull DashboardDialogContext dialogContext,
                                         DashboardElement<? extends TheaterConfiguration> theaterElement,
                                         TheaterConfiguration theaterConfiguration) {
        final UIWindow parentWindow = context.getDashboardTargetPanel().getWindow();

        // The builder must return a VisualDashboardTheater, both for this cast and so the stage
        // can be reached.
        final VisualDashboardTheater dashboardComponent = (VisualDashboardTheater) theaterElement.getDashboardBuilder().createComponent(context, theaterElement, theaterConfiguration);
        assert dashboardComponent != null;
        theater = dashboardComponent.getVisual();
        stage = dashboardComponent.getStage();


        Data title = Text.NIL;
        if (dialogContext.getTextType() != TextType.CURRENT_SCENE) {
            title = dialogContext.getTitleFunction().apply(dialogContext.getTextType(), null);
        }

        assert parentWindow != null : "snh: parentWindow is null.";
        dialog = UIDialog.create(parentWindow, title, dialogContext.isModalDialog() ? UIDialog.Modality.APP_MODAL : UIDialog.Modality.NOT_MODAL, null);
        dialog.propRoot().set(theater.createUINode());
        // Reacts only to the change to not showing, whether it comes from setVisible(false) or
        // from the dialog being closed some other way.
        dialog.getShowing().addChangeListener((observable, oldValue, newValue) -> {
            if (newValue.isFalse()) {
                stage.deactivate();
                stage.kill();
            }
        });
    }

    @Override
    public void updateUsability(boolean usable) {
        theater.propEnable().set(Bool.valueOf(usable));
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            dialog.display();
        } else {
            dialog.hide();
        }
    }

}
