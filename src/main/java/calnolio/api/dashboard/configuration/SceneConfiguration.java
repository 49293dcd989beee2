package calnolio.api.dashboard.configuration;

import com.calnolio.lisa.widgets.processlogger.ProcessLogElement;

import java.util.function.BiPredicate;

import calnolio.api.dashboard.DashboardComponent;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.Nullable;

/***
 * The configuration for a dashboard scene.
 */
public interface SceneConfiguration extends DashboardElementConfiguration {

   /**
    * Returns the action which will be performed the first time this scene is shown.
    *
    * @param dc the dashboard context of the running dashboard
    * @param uiContext the user interface context of the current dashboard
    * @param abortSceneOnException a call-back informed of any exceptions consumes the exception. Returns <code>true</code> if the scene shall
    *        be aborted.
    * @return the action which will be performed on the first execution of this scene in this dashboard.
    */
   public Runnable getInitializeAction(final DashboardContext dc, final DashboardComponent uiContext, final BiPredicate<Exception, ProcessLogElement> abortSceneOnException);

   /**
    * Returns the action which will be performed when the last container leaves this scene this scene is shown.
    *
    * @param dc the dashboard context of the running dashboard
    * @param uiContext the user interface component of the current dashboard
    * @param abortSceneOnException a call-back informed of any exceptions consumes the exception. Returns <code>true</code> if the scene shall
    *        be aborted.
    * @return the action which will be performed on the first execution of this scene in this dashboard.
    */
   public Runnable getFinalizeAction(final DashboardContext dc, final DashboardComponent uiContext, final BiPredicate<Exception, ProcessLogElement> abortSceneOnException);

   /**
    * Gets the information if this scene has an edit mode or not.
    *
    * @return <code>true</code> if this scene has an edit mode.
    */
   public boolean hasEditMode();


   /**
    * Gets the information if this scene should be put in edit mode when first shown
    *
    * @return <code>true</code> if this scene should be put in edit mode when first shown.
    */
   public boolean enterEditModeOnShow();

   /**
    * Gets the information if this scene should performed the {@link DashboardPanel#navigateBack()} when leaving the scene by an scene-action
    * like commit and abort.
    */
   public boolean navigateBackOnCommitOrAbort();

   /**
    * Gets the {@linkplain DashboardAction} that is used to enter the edit mode.
    * <p>
    * If it return <code>null</code> the default action defined in the dashboard builder is called.
    *
    * @return the {@linkplain DashboardAction} that is used to enter the edit mode.
    */
   public @Nullable DashboardAction getEnterEditModeAction();


   /**
    * Gets the {@linkplain DashboardAction} that is used to validate edit actions before submit.
    * <p>
    * If no action is defined, the default action defined in the dashboard builder is called.
    *
    * @return the {@linkplain DashboardAction} that is used to validate edit actions before submit.
    */
   public @Nullable DashboardAction getValidateAction();


   /**
    * Gets the {@linkplain DashboardAction} that is used to commit the edit operations.
    * <p>
    * If no action is defined, the default action defined in the dashboard builder is called.
    *
    * @return the {@linkplain DashboardAction} that is used to commit the edit operations.
    */
   public @Nullable DashboardAction getCommitAction();


   /**
    * Gets the {@linkplain DashboardAction} that is used to abort the edit mode.
    * <p>
    * If no action is defined, the default action defined in the dashboard builder is called.
    *
    * @return the {@linkplain DashboardAction} that is used to abort the edit mode.
    */
   public @Nullable DashboardAction getAbortAction();


   /**
    * Returns the key of the node containing the data changed information. If it is not <code>null</code> the {@linkplain DashboardPanel} will be
    * notified on {@code true} return values of {@link DashboardAction#perform(DashboardContext, DashboardComponent)} of
    * {@link #getValidateAction()}, {@link #getCommitAction()}, {@link #getAbortAction()} and {@link #getEnterEditModeAction()}.
    * <p>
    * If the node-value is <code>null</code> while returning the node the value will be set to <code>true</code>.
    *
    * @return the key of the node containing the data changed information.
    */
   public @Nullable DashboardDataKey getDataChangedNodeKey();

}
