/*
 * Builds a dashboard stage that shows one scene component at a time, with an error overlay in the
 * same grid cell. The static factory stacks an error panel and a scene panel in cell (0,0) of a
 * base panel, creates the stage and registers it with the context's stage handler. setScene asks
 * the stage controller for permission; showScene then runs the previous scene's finalize action,
 * builds and initializes the new scene, and either records it in the history or, on failure, falls
 * back once to the configured error scene. Navigation goes through a history object, and
 * deactivate runs the pending finalize action.
 */
package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.FormPanel;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.LNButton;
import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.LNOptionPane;
import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.borders.RoundedBorder;
import com.calnolio.lisa.widgets.dialogs.LNExceptionDialogCreator;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormLayout;
import com.calnolio.lisa.widgets.processlogger.ProcessLogElement;
import com.calnolio.lisa.widgets.processlogger.ui.ProcessLoggerViewDialogCreator;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiPredicate;

import ln.base_data.exception.LNException;
import ln.base_data.i18n.UIText;
import ln.base_data.i18n.UITextBlock;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.num.Int16;
import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.other.Symbol;
import ln.base_data.text.Text;
import ln.base_data.text.TextBlock;
import ln.base_util.IteratorUtil;
import ln.base_util.Tree;
import ln.ui_x.XWindow;
import ln.ui_x.optionpane.Answer;

import calnolio.api.dashboard.configuration.DashboardElementConfiguration;
import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.configuration.StageBarConfiguration;
import calnolio.api.dashboard.configuration.StageConfiguration;
import calnolio.api.dashboard.configuration.SwingTheaterConfiguration;
import calnolio.api.dashboard.configuration.TheaterConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.layout.DashboardLayout;
import calnolio.api.dashboard.layout.HorizontalDashboardLayout;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SwingDashboardStage
  extends SwingDashboardContainer
  implements DashboardStage, ActivatableDashboardComponent
{
  public static SwingDashboardStage createDashboardStage(DashboardContext dashboardContext, DashboardElement<StageConfiguration> element)
  {
    InnerFormPanel basePanel = new InnerFormPanel();
    InnerFormPanel scenePanel = new InnerFormPanel();
    InnerFormPanel errorPanel = new InnerFormPanel();
    
    FormLayout baseLayout = FormLayout.createEmbeddedDefault(basePanel);
    // Both panels fill the same cell, so the visibility switches in showScene and showErrorPanel
    // decide whether the scene, the error overlay, or both are seen.
    baseLayout.add(0, 0, errorPanel, FormAlignment.BOTH_FILL);
    baseLayout.add(0, 0, scenePanel, FormAlignment.BOTH_FILL);
    baseLayout.addColumnToFillIfSpaceAvailable(0);
    baseLayout.addRowToFillIfSpaceAvailable(0);
    baseLayout.setHideMode(FormLayout.HideMode.REMOVE_NOTHING);
    // A stage is a horizontal layout with default constraints that fill both ways. It has no
    // caption and no scroll bars of its own.
    SwingDashboardStage stage = new SwingDashboardStage(dashboardContext, element, basePanel, scenePanel, errorPanel, new HorizontalDashboardLayout(false), new DefaultLayoutConstraints(), 
      false, false, false);
    // Registration is keyed by the element's UUID and happens only after construction has
    // finished.
    dashboardContext.getDashboardStageHandler().registerStage(element.getUUID(), stage);
    return stage;
  }
  
  /**
   * Declares no fixed preferred width or height (FALSE and NIL) and fills both axes.
   */
  private static class DefaultLayoutConstraints
    implements DashboardComponentLayoutConstraints
  {
    public Bool isFixedPreferredWidthSet()
    {
      return Bool.FALSE;
    }
    
    public Int16 getFixedPreferredWidth()
    {
      return Int16.NIL;
    }
    
    public Bool isFixedPreferredHeightSet()
    {
      return Bool.FALSE;
    }
    
    public Int16 getFixedPreferredHeight()
    {
      return Int16.NIL;
    }
    
    public HorizontalAlignment getHorizontalAlignment()
    {
      return HorizontalAlignment.FILL;
    }
    
    public VerticalAlignment getVerticalAlignment()
    {
      return VerticalAlignment.FILL;
    }
  }
  
  private final DashboardStageController stageController;
  /**
   * Holds the scene history; it is built with this stage so it can call back into it when
   * navigating.
   */
  private final DashboardStageHistory stageNavigator = new DashboardStageHistory(this);
  
  /**
   * Read once in the constructor from the stage configuration; when null, a failed initialization
   * stays on the failed scene and only the error overlay is shown.
   */
  @Nullable
  private final DashboardElement<? extends SceneConfiguration> errorScene;
  
  private final InnerFormPanel scenePanel;
  
  private final InnerFormPanel errorPanel;
  
  private SwingDashboardStage(DashboardContext dashboardContext, DashboardElement<StageConfiguration> element, LNPanel panel, InnerFormPanel scenePanel, InnerFormPanel errorPanel, DashboardLayout layout, DashboardComponentLayoutConstraints layoutConstraints, boolean enableCaption, boolean enableHorizontalScrollBar, boolean enableVerticalScrollBar)
  {
    // The superclass receives the base panel as its panel but a form layout created on scenePanel,
    // not on the base panel.
    super(element, panel, FormLayout.createEmbeddedDefault(scenePanel), layout, layoutConstraints, enableCaption, enableHorizontalScrollBar, enableVerticalScrollBar);
    this.scenePanel = scenePanel;
    this.errorPanel = errorPanel;
    this.stageController = new DashboardStageController(dashboardContext, this);
    this.errorScene = element.getLayoutConfiguration().getErrorScene(dashboardContext);
    // Registers this stage with the context as an activatable component, matching the activate and
    // deactivate methods below.
    dashboardContext.addActivatableComponent(this);
  }
  
  /**
   * This and the following navigation methods only delegate to the history object.
   */
  public void navigateToNextScene(@NotNull DashboardContext dashboardContext)
  {
    this.stageNavigator.navigateToNextScene(dashboardContext);
  }
  
  public boolean hasNextScene()
  {
    return this.stageNavigator.hasNextScene();
  }
  
  public void navigateToPreviousScene(@NotNull DashboardContext dashboardContext)
  {
    this.stageNavigator.navigateToPreviousScene(dashboardContext);
  }
  
  public boolean hasPreviousScene()
  {
    return this.stageNavigator.hasPreviousScene();
  }
  
  public DashboardElement<? extends SceneConfiguration> getCurrentScene()
  {
    return this.stageNavigator.getCurrentScene();
  }
  
  @NotNull
  public StageHistory getStageHistory()
  {
    return this.stageNavigator;
  }

  public DashboardStageController getStageController()
  {
    return this.stageController;
  }
  
  /**
   * Returns false without any change when the controller refuses; otherwise returns true even if
   * the scene's initialization failed, because showScene handles that failure itself.
   */
  public boolean setScene(@NotNull DashboardContext dashboardContext, @NotNull DashboardElement<? extends SceneConfiguration> element, DashboardStage.SceneHistoryType sceneHistoryType)
  {
    if (this.stageController.canChangeScene())
    {
      showScene(dashboardContext, element, sceneHistoryType, true);
      return true;
    }
    return false;
  }
  
  private void showScene(@NotNull DashboardContext dashboardContext, @NotNull DashboardElement<? extends SceneConfiguration> element, DashboardStage.SceneHistoryType sceneHistoryType, boolean allowErrorScene)
  {
    // Resets any previous error state: the scene panel is shown and the error panel is hidden and
    // emptied. showErrorPanel only builds an overlay while the error panel is hidden.
    this.scenePanel.setVisible(true);
    this.errorPanel.setVisible(false);
    this.errorPanel.removeAll();
    // The previous scene's finalize action runs before the new scene is built; it is not cleared
    // here but replaced further down.
    if (this.finalizeAction != null) {
      this.finalizeAction.run();
    }
    SceneConfiguration layoutConfiguration = element.getLayoutConfiguration();
    
    // The controller is moved to the new configuration before the component exists;
    // stageController.setScene is called only in the branch that keeps this scene.
    this.stageController.transitionState(layoutConfiguration, false, false);
    SwingDashboardComponent dashboardComponent = (SwingDashboardComponent)element.getDashboardBuilder().createComponent(dashboardContext, element, layoutConfiguration);
    if (dashboardComponent == null) {
      throw new IllegalStateException("don't try to set a scene of type null ");
    }
    // The finalize action's failure predicate accepts every failure, unlike the initialize action,
    // whose handler records the failure and returns false.
    this.finalizeAction = layoutConfiguration.getFinalizeAction(dashboardContext, this, (failure, processLog) -> true);

    // The new scene component becomes the only child, paired with Int32.ZERO.
    setChildrenUIComponents(dashboardContext, Collections.singletonList(dashboardComponent), Collections.singletonList(Int32.ZERO));
    
    // The context is activated after the component is in place and before the initialize action
    // runs.
    dashboardContext.activate();
    
    // A failure can arrive through the handler's test callback or as a thrown exception; a thrown
    // exception is recorded only if the callback reported nothing, so the first report is kept.
    InitFailureHandler failureHandler = new InitFailureHandler();
    try
    {
      layoutConfiguration.getInitializeAction(dashboardContext, this, failureHandler).run();
    }
    catch (Exception exception)
    {
      if (!failureHandler.hasFailure()) {
        failureHandler.recordFailure(exception);
      }
    }
    // on a failed initialization switch once to the configured error scene and overlay the error
    if ((failureHandler.hasFailure()) && (allowErrorScene) && (this.errorScene != null))
    {
      showScene(dashboardContext, this.errorScene, DashboardStage.SceneHistoryType.ADD, false);
      showErrorPanel(dashboardContext, failureHandler, true);
    }
    else
    {
      // Only a scene that is kept goes into the history, with the history type the caller asked
      // for.
      this.stageNavigator.recordScene(element, sceneHistoryType);
      if (failureHandler.hasFailure()) {
        showErrorPanel(dashboardContext, failureHandler, false);
      }
      // The third argument is the inverse of the scene configuration's hasEditMode flag.
      LNSwingUtilities.updateUsability(dashboardComponent, null, !layoutConfiguration.hasEditMode());
      LNSwingUtilities.validateAndRepaint(this);
      this.stageController.setScene(element.getLayoutConfiguration());
      // The stage handler is told about the change later on the Swing event queue, after this call
      // and any repaint request have finished.
      LNSwingUtilities.invokeLater(() -> dashboardContext.getDashboardStageHandler().sceneChanged(getElementID(), element));
    }
  }
  
  /**
   * Collects an initialization failure. test stores the latest exception and process log,
   * overwriting earlier values, and returns false. A failure counts if either value is set.
   */
  private static class InitFailureHandler
    implements BiPredicate<Exception, ProcessLogElement>
  {
    private Exception failure;
    private ProcessLogElement processLog;
    
    public boolean test(Exception exception, ProcessLogElement processLogElement)
    {
      this.failure = exception;
      this.processLog = processLogElement;
      return false;
    }
    
    private boolean hasFailure()
    {
      return (this.failure != null) || (this.processLog != null);
    }
    
    /**
     * A newer exception replaces the stored one, and the older one is attached to it as
     * suppressed, so neither is lost.
     */
    private void recordFailure(Exception exception)
    {
      if (this.failure != null) {
        exception.addSuppressed(this.failure);
      }
      this.failure = exception;
    }
    
    /**
     * Used after hasFailure is true. It prefers the exception's message data and otherwise falls
     * back to the process log's string form.
     */
    private String describeFailure()
    {
      if (this.failure != null) {
        return DisplayDataFormatContextManager.toDisplayString(LNException.getTargetMessageData(this.failure));
      }
      return this.processLog.toString();
    }
    
    /**
     * Builds a white rounded box with a warning toolbar button, pinned to the north-east corner of
     * a panel whose cell takes all available space.
     */
    private InnerFormPanel createErrorPanel(DashboardContext dashboardContext)
    {
      LNPanel errorContainer = new LNPanel();
      errorContainer.setOpaque(true);
      errorContainer.setBackground(Color.WHITE);
      errorContainer.setBorder(new RoundedBorder(errorContainer));
      LNButton errorButton = LNButton.createToolbarButton(Text.NIL, Symbol.WARNING_24, UIText.DE("Fehlermeldung anzeigen"));
      FormLayout errorContainerLayout = FormLayout.createEmbeddedDefault(errorContainer);
      errorContainerLayout.add(0, 0, errorButton, FormAlignment.CENTER);
      
      InnerFormPanel outerPanel = new InnerFormPanel();
      FormLayout outerLayout = FormLayout.createDefault(outerPanel);
      outerLayout.add(0, 0, errorContainer, FormAlignment.NORTHEAST);
      outerLayout.addColumnToFillIfSpaceAvailable(0);
      outerLayout.addRowToFillIfSpaceAvailable(0);
      
      // The parent window is resolved when the button is clicked, not when the panel is built.
      errorButton.addActionListener(evt -> showDetails(outerPanel.getXWindow(), dashboardContext));
      return outerPanel;
    }
    
    /**
     * Shows the process log viewer whenever a process log was stored, even if an exception was
     * also stored; otherwise it shows an exception dialog for the stored failure.
     */
    private void showDetails(XWindow parentWindow, DashboardContext dashboardContext)
    {
      if (this.processLog == null) {
        LNExceptionDialogCreator.newDialog(dashboardContext.getUIContext()).withTitle(UIText.DE("Aufgabe ausführen")).withMessage(LNException.getMessageDataFrom(this.failure)).withThrowable(this.failure).show();
      } else {
        ProcessLoggerViewDialogCreator.showDialog(parentWindow, dashboardContext.getUIContext(), UIText.DE("Aufgabe ausführen"), this.processLog, true);
      }
    }
  }
  
  /**
   * Does nothing if an overlay is already visible. With sceneShown true, the scene stays visible
   * under the warning button. With false, the scene panel is hidden and a centered message with a
   * back button is added.
   */
  private void showErrorPanel(DashboardContext dashboardContext, @NotNull InitFailureHandler failureHandler, boolean sceneShown)
  {
    if (!this.errorPanel.isVisible())
    {
      this.scenePanel.setVisible(sceneShown);
      this.errorPanel.setVisible(true);
      
      // A fresh layout is created on the error panel each time; showScene empties that panel
      // before any new scene.
      FormLayout layout = FormLayout.createEmbeddedDefault(this.errorPanel);
      layout.add(0, 0, failureHandler.createErrorPanel(dashboardContext), FormAlignment.BOTH_FILL);
      
      layout.addColumnToFillIfSpaceAvailable(0);
      layout.addRowToFillIfSpaceAvailable(0);
      if (!sceneShown)
      {
        LNButton backButton = new LNButton(UIText.DE("Zurück"));
        backButton.addActionListener(evt -> this.stageNavigator.navigateToPreviousScene(dashboardContext));
        // The back button is visible when the history has a previous scene or when its navigation
        // state is NEXT.
        backButton.setVisible((this.stageNavigator.hasPreviousScene()) || (this.stageNavigator.getNavigationState() == DashboardStageHistory.NavigationState.NEXT));
        
        InnerFormPanel errorMsgPanel = new InnerFormPanel();
        FormLayout newLayout = FormLayout.createEmbeddedDefault(errorMsgPanel);
        newLayout.add(0, 0, LNLabel.createCaption(TextBlock.safeValueOf(failureHandler.describeFailure())), FormAlignment.CENTER);
        newLayout.add(0, 1, backButton, FormAlignment.CENTER);
        FormPanel centerPanel = new FormPanel(true);
        centerPanel.add(0, 0, errorMsgPanel, FormAlignment.CENTER);
        centerPanel.addColumnToFillIfSpaceAvailable(0);
        centerPanel.addRowToFillIfSpaceAvailable(0);
        
        // The centered message goes into the same cell as the warning-button panel, so the two
        // overlap.
        layout.add(0, 0, centerPanel, FormAlignment.BOTH_FILL);
      }
    }
  }
  
  /**
   * Walks the element tree from the parent theater and does not descend below any nested theater
   * other than the root. The filter maps each element to its StageBarConfiguration, or to null for
   * other elements.
   */
  @NotNull
  private Iterator<StageBarConfiguration> findStageBars(final DashboardPanel.DashboardPanelConfig dashboardPanelConfig, final DashboardElement<SwingTheaterConfiguration> parentTheater)
  {
    return new IteratorUtil.TypeFilterIterator<StageBarConfiguration, DashboardElement>(
      IteratorUtil.getTreeIterator(new Tree<DashboardElement>()
      {
        public DashboardElement getRoot()
        {
          return parentTheater;
        }
        
        public Iterator<? extends DashboardElement> getChildren(DashboardElement element)
        {
          return isNestedTheater(element) ? IteratorUtil.getEmptyIterator() : element.getDashboardChildrenIterator(dashboardPanelConfig);
        }
        
        private boolean isNestedTheater(DashboardElement<?> element)
        {
          return (!element.equals(getRoot())) && ((element.getLayoutConfiguration() instanceof TheaterConfiguration));
        }
      }))
    {
      public StageBarConfiguration filter(DashboardElement element)
      {
        DashboardElementConfiguration config = element.getLayoutConfiguration();
        return (config instanceof StageBarConfiguration) ? (StageBarConfiguration)config : null;
      }
    };
  }
  
  /**
   * Returns true at the first stage bar with editing functions activated, and false if the walk
   * finds none.
   */
  public boolean hasStageBarWithEditControls(DashboardPanel.DashboardPanelConfig dashboardPanelConfig)
  {
    DashboardElement<SwingTheaterConfiguration> parentTheater = DashboardUtil.getParentContainer(getDashboardElement(), SwingTheaterConfiguration.class);
    Iterator<StageBarConfiguration> stageBars = findStageBars(dashboardPanelConfig, parentTheater);
    while (stageBars.hasNext())
    {
      StageBarConfiguration stageBarConfig = stageBars.next();
      if (stageBarConfig.isEditingFunctionsActivated().isTrue()) {
        return true;
      }
    }
    return false;
  }
  
  /**
   * Activation needs no work; the scene setup happens in showScene.
   */
  public void activate() {}
  
  /**
   * Set by showScene and run before the next scene is built or on deactivate. Only deactivate
   * clears it, so after deactivation it cannot run again.
   */
  private Runnable finalizeAction = null;
  
  public void deactivate()
  {
    if (this.finalizeAction != null)
    {
      this.finalizeAction.run();
      this.finalizeAction = null;
    }
  }
  
  public void kill() {}
  
  @Nullable
  public DashboardStage getParentStage()
  {
    // Walks the Swing parent chain upward and returns the nearest enclosing stage, or null at the
    // top.
    for (Container parent = getParent();; parent = parent.getParent()) {
      if (parent == null) {
        return null;
      }
      if ((parent instanceof SwingDashboardStage)) {
        return (SwingDashboardStage)parent;
      }
    }
  }
  
  /**
   * Collects every DashboardStage the component tree iterator yields from this stage, then
   * reverses the iterator's order.
   */
  public List<DashboardStage> getChildrenStages(DashboardContext dashboardContext)
  {
    Iterator<Component> treeIterator = IteratorUtil.getTreeIterator(new Tree<Component>()
    {
      public Component getRoot()
      {
        return SwingDashboardStage.this;
      }
      
      public Iterator<? extends Component> getChildren(Component element)
      {
        return (element instanceof Container) ? Arrays.asList(((Container)element).getComponents()).iterator() : IteratorUtil.getEmptyIterator();
      }
    });
    List<DashboardStage> stages = IteratorUtil.buildList(new IteratorUtil.ClassFilterIterator(treeIterator, DashboardStage.class));
    Collections.reverse(stages);
    return stages;
  }
  
  /**
   * YES and NO pass through; any other dialog result, such as cancel or closing the dialog,
   * becomes NONE.
   */
  public Answer showYesNoCancel(DashboardContext dashboardContext, UIText title, UITextBlock question)
  {
    Answer answer = LNOptionPane.showYesNoCancelDialog(getXWindow(), title, question);
    if (answer == Answer.YES) {
      return Answer.YES;
    }
    if (answer == Answer.NO) {
      return Answer.NO;
    }
    return Answer.NONE;
  }
  
  public void showException(DashboardContext dashboardContext, UIText title, Exception exception)
  {
    LNExceptionDialogCreator.newDialog(dashboardContext.getUIContext()).withTitle(title).withMessage(LNException.getMessageDataFrom(exception)).withThrowable(exception).show();
  }
  
  public void updateUsability()
  {
    // Reapplies the current isUsable value through setUsable.
    setUsable(isUsable());
  }
  
  public void commit()
  {
    LNSwingUtilities.commitChanges(this);
  }
  
  /**
   * Runs the pending finalize action via deactivate, then kill, which does nothing.
   */
  public void close()
  {
    deactivate();
    kill();
  }
  
  public void abort()
  {
    LNSwingUtilities.abortChanges(this);
  }
}
