/*
 * Builds the stage bar of a dashboard theater: back and forward buttons over the stage's scene
 * history, a label showing the current scene's title, and edit, commit and abort buttons driving
 * the stage controller. createComponent picks a one-row or one-column Swing layout and places both
 * button groups in a UsableFormPanel. It then registers a SceneChangeListener on the stage, so
 * scene changes refresh the title, the edit buttons' visibility and the arrows. A button's
 * usability is decided by the panel's callback, which asks both groups, while EditButtons also
 * follows controller state through a listener it attaches in activate. DefaultStageBarElement lets
 * a container add a bar with default configuration when it has no configured bar element.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.util.LookAndFeel;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.LNButton;
import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.Usable;
import com.calnolio.lisa.widgets.borders.FadingBorder;
import com.calnolio.lisa.widgets.borders.fadingproviders.StartStopProvider;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormGap;
import com.calnolio.lisa.widgets.layout.FormLayout;
import com.calnolio.lisa.widgets.layout.HorizontalFormFlowLayout;
import com.calnolio.lisa.widgets.layout.VerticalFormFlowLayout;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

import ln.base_data.DataUtils;
import ln.base_data.i18n.UIText;
import ln.base_data.other.Symbol;
import ln.base_data.other.UUID;
import ln.base_data.text.Name;
import ln.base_data.text.Text;
import ln.base_util.IteratorUtil;

import calnolio.api.dashboard.ActivatableDashboardComponent;
import calnolio.api.dashboard.DashboardComponent;
import calnolio.api.dashboard.DashboardComponentUsableCallback;
import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardPanel;
import calnolio.api.dashboard.DashboardStage;
import calnolio.api.dashboard.DashboardUtil;
import calnolio.api.dashboard.StageController;
import calnolio.api.dashboard.StageHistory;
import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.SwingDashboardStage;
import calnolio.api.dashboard.configuration.DefaultStageBarConfiguration;
import calnolio.api.dashboard.configuration.SceneConfiguration;
import calnolio.api.dashboard.configuration.StageBarConfiguration;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.configuration.SwingDashboardElementConfiguration;
import calnolio.api.dashboard.configuration.SwingTheaterConfiguration;
import calnolio.api.dashboard.configuration.TheaterConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.context.DashboardStageHandler;
import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds no state, so one shared instance serves every DefaultStageBarElement; all per-bar state
 * lives in the helper objects each build creates.
 */
public class SwingStageBarBuilder implements DashboardBuilder<StageBarConfiguration> {

  @Nullable
  @Override
  public DashboardComponent createComponent(DashboardContext context, DashboardElement<StageBarConfiguration> dashboardElement, StageBarConfiguration layoutConfiguration) {
    // The parent is required because the theater and container configurations below are found
    // through the element's ancestors.
    if (dashboardElement.getParentElement() == null) {
      throw new IllegalStateException("dashboardElement hasn't a parent theater.");
    }
    // With editing, history and title all switched off the bar would show nothing, so no component
    // is built and the caller receives null.
    if (layoutConfiguration.isEditingFunctionsActivated().isFalse() &&
        layoutConfiguration.isHistoryActivated().isFalse() &&
        layoutConfiguration.isShowTitleOfCurrentScene().isFalse()) {
      return null;
    }
    // Both lookups walk up from this element: the theater supplies the key of the stage the bar
    // serves, and the container supplies the layout direction.
    TheaterConfiguration theaterConfig = (TheaterConfiguration) DashboardUtil.getParentContainer(dashboardElement, SwingTheaterConfiguration.class)
        .getLayoutConfiguration();
    SwingContainerConfiguration containerConfig = (SwingContainerConfiguration) DashboardUtil.getParentContainer(dashboardElement, SwingContainerConfiguration.class)
        .getLayoutConfiguration();

    // The CALNOLIO look and feel always uses the form bar, whatever layout the enclosing container
    // selects.
    SwingContainerConfiguration.ContainerLayoutType containerLayoutType = layoutConfiguration.getSelectedLookAndFeelType() == StageBarConfiguration.StageBarLookAndFeelType.CALNOLIO
        ? SwingContainerConfiguration.ContainerLayoutType.VERTICAL
        : containerConfig.getSelectedContainerLayoutType();

    // A VERTICAL container gets the bar laid out in a single row through createFormStageBar, and a
    // HORIZONTAL one gets it stacked top to bottom through createVerticalStageBar; any other
    // layout type is rejected.
    switch (containerLayoutType) {
      case VERTICAL:
        JComponent verticalStageComponent = createFormStageBar(context, theaterConfig, layoutConfiguration);
        return new SwingDashboardComponent(dashboardElement, verticalStageComponent, layoutConfiguration.getLayoutConstraints(), false);

      case HORIZONTAL:
        JComponent horizontalStageComponent = createVerticalStageBar(context, theaterConfig, layoutConfiguration);
        return new SwingDashboardComponent(dashboardElement, horizontalStageComponent, layoutConfiguration.getLayoutConstraints(), false);

      default:
        throw new IllegalStateException("only horizontal or vertical container layout are allowed, actual it is " + containerLayoutType);
    }
  }

  /**
   * Builds a bar from DefaultStageBarConfiguration for an element that has no configured bar, and
   * puts it at the NORTH position of contentPanel.
   */
  public static void addDefaultStageBar(DashboardContext context, DashboardElement<? extends SwingDashboardElementConfiguration<?>> dashboardElement, LNPanel contentPanel) {
    DefaultStageBarElement defaultStageBarElement = new DefaultStageBarElement(dashboardElement);
    // createComponent returns null when editing, history and title are all off, so the default
    // configuration must enable at least one of them for a bar to be added.
    SwingDashboardComponent defaultStageBar = (SwingDashboardComponent)defaultStageBarElement.getDashboardBuilder()
        .createComponent(context, defaultStageBarElement, defaultStageBarElement.getLayoutConfiguration());
    // The bar follows the usability setting of the parent element, not of the default bar element.
    DashboardComponentUsableCallback.init(context.getDataProvider(), defaultStageBar, dashboardElement.getLayoutConfiguration().getUsability());
    // EditButtons registered itself with the context as an activatable component while the bar was
    // being built; its activate method is what attaches the controller state listener.
    context.activate();

    contentPanel.add(defaultStageBar, BorderLayout.NORTH);
  }

  /**
   * Lays out the bar in one row. STANDARD puts every control in its own form column; CALNOLIO puts
   * a heading on the left and a toolbar on the right inside a fading border.
   */
  private JComponent createFormStageBar(DashboardContext context, TheaterConfiguration theaterConfig, StageBarConfiguration layoutConfiguration) {
    // The theater maps the target panel's configuration to the key of its stage; that node UUID
    // identifies the stage for every handler lookup and for the listener registration below.
    UUID currentStageUUID = theaterConfig.getStageDashboardKey(context.getDashboardTargetPanel().getDashboardPanelConfig()).getNodeUUID();
    final StageBarConfiguration.StageBarLookAndFeelType selectedLookAndFeelType = layoutConfiguration.getSelectedLookAndFeelType();


    // Both groups look up the stage, its controller and its history by this UUID when they act.
    // The false argument keeps the title label unrotated.
    EditButtons editButtons = new EditButtons(context, currentStageUUID, layoutConfiguration.isEditingFunctionsActivated().booleanValue());
    NavigationButtons navigationButtons = new NavigationButtons(context, currentStageUUID, false);
    // The panel holds both groups so that its usability callback can ask them about each button.
    InnerFormPanel stageBarPanel = new UsableFormPanel(editButtons, navigationButtons);
    FormLayout layout = FormLayout.createEmbeddedDefault(stageBarPanel);

    if (selectedLookAndFeelType == StageBarConfiguration.StageBarLookAndFeelType.STANDARD) {
      InnerFormPanel centerTitleLabelPanel = new InnerFormPanel();
      centerTitleLabelPanel.add(navigationButtons.getTitleLabel());

      // Six columns in one row: back, forward, the centered title, and then edit, commit and abort
      // pushed east.
      layout.add(0, 0, navigationButtons.getBackButton());
      layout.add(1, 0, navigationButtons.getForwardButton());
      layout.add(2, 0, centerTitleLabelPanel, FormAlignment.CENTER);
      layout.add(3, 0, editButtons.editButton, FormAlignment.EAST);
      layout.add(4, 0, editButtons.commitButton, FormAlignment.EAST);
      layout.add(5, 0, editButtons.abortButton, FormAlignment.EAST);

      // Removing the gaps before columns 1, 4 and 5 keeps back and forward together and keeps
      // edit, commit and abort together.
      layout.setHorizontalGapBefore(1, FormGap.NO_GAP);
      layout.setHorizontalGapBefore(4, FormGap.NO_GAP);
      layout.setHorizontalGapBefore(5, FormGap.NO_GAP);

      // Only the title column takes spare width, which holds the arrows at the west edge and the
      // edit buttons at the east edge.
      layout.addColumnToFillIfSpaceAvailable(2);

    } else if (selectedLookAndFeelType == StageBarConfiguration.StageBarLookAndFeelType.CALNOLIO) {
      InnerFormPanel headlinePanel = new InnerFormPanel();//HEADING PANEL INCLUDES TITLE AND END TOOLBAR OF STAGE
      final FormLayout headlinePanelFormLayout = FormLayout.createEmbeddedDefault(headlinePanel);

      // The title label is restyled in place, so the same object that SceneChangeListener updates
      // also serves as the heading.
      LNLabel headingLabel = navigationButtons.getTitleLabel();
      headingLabel.setFont(LookAndFeel.FONT_WORK_SPACE_TITLE);
      headingLabel.setForeground(LookAndFeel.DETAIL_PANEL_TITLE_PANE_FOREGROUND);
      headingLabel.setBorder(BorderFactory.createEmptyBorder(0, 0, 1, 0));

      InnerFormPanel toolBarPanel = new InnerFormPanel();
      toolBarPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 1));
      // All five buttons share one toolbar flow, in the same order as the STANDARD row.
      final HorizontalFormFlowLayout toolBarFormFlowLayout = HorizontalFormFlowLayout.createForToolBarButtons(toolBarPanel);
      toolBarFormFlowLayout.addColumn(navigationButtons.getBackButton());
      toolBarFormFlowLayout.addColumn(navigationButtons.getForwardButton());
      toolBarFormFlowLayout.addColumn(editButtons.editButton);
      toolBarFormFlowLayout.addColumn(editButtons.commitButton);
      toolBarFormFlowLayout.addColumn(editButtons.abortButton);

      headlinePanelFormLayout.add(0, 0, headingLabel, FormAlignment.WEST);
      headlinePanelFormLayout.add(1, 0, toolBarPanel, FormAlignment.EAST);
      // The heading column takes any extra width, while the toolbar column may be crunched when
      // space runs short.
      headlinePanelFormLayout.addColumnToFillIfSpaceAvailable(0);
      headlinePanelFormLayout.setColumnToCrunchIfNecessary(1, 10);

      headlinePanel.setBorder(new FadingBorder(LookAndFeel.DETAIL_PANEL_TITLE_PANE_FOREGROUND, new StartStopProvider(20, 0.15F), 2));

      // The single outer column fills the bar, so the headline and its fading border span the
      // whole width.
      layout.add(0, 0, headlinePanel, FormAlignment.HORIZONTAL_FILL);
      layout.addColumnToFillIfSpaceAvailable(0);

      // Leaves 10 px of empty space below the CALNOLIO bar.
      stageBarPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
    } else {
      // Only STANDARD and CALNOLIO are supported; any other look and feel fails before a stage
      // listener is registered.
      throw new IllegalArgumentException("stage bar builder has an unsupported look and feel");
    }

    // Registering this listener is what makes the title and the buttons follow the scene changes
    // of this stage.
    SceneChangeListener sceneChangeListener = new SceneChangeListener(context, navigationButtons, editButtons, currentStageUUID);
    context.getDashboardStageHandler().
        addStageListener(currentStageUUID, sceneChangeListener);

    // Runs after the layout is built, so the configured visibility applies to controls that are
    // already placed.
    navigationButtons.updateFromConfiguration(layoutConfiguration);
    return stageBarPanel;
  }

  /**
   * The same parts as the STANDARD row, stacked in one column instead.
   */
  private JComponent createVerticalStageBar(DashboardContext context, TheaterConfiguration theaterConfig, StageBarConfiguration layoutConfiguration) {
    UUID uuid = theaterConfig.getStageDashboardKey(context.getDashboardTargetPanel().getDashboardPanelConfig()).getNodeUUID();

    final NavigationButtons navigationButtons = new NavigationButtons(context, uuid, false);
    final EditButtons editButtons = new EditButtons(context, uuid, layoutConfiguration.isEditingFunctionsActivated().booleanValue());
    UsableFormPanel stageBarPanel = new UsableFormPanel(editButtons, navigationButtons);

    InnerFormPanel centerTitleLabelPanel = new InnerFormPanel();
    centerTitleLabelPanel.add(navigationButtons.getTitleLabel());

    final VerticalFormFlowLayout formFlowLayoutToolBar = VerticalFormFlowLayout.createEmbeddedDefault(stageBarPanel);
    formFlowLayoutToolBar.addRow(navigationButtons.getBackButton());
    formFlowLayoutToolBar.addRow(navigationButtons.getForwardButton());
    // Weight 1.0 on the only fillable row gives the title row all the extra height, with the label
    // centered in it.
    formFlowLayoutToolBar.addFillableRow(centerTitleLabelPanel, 1.0, FormAlignment.CENTER);
    formFlowLayoutToolBar.addRow(editButtons.editButton);
    formFlowLayoutToolBar.addRow(editButtons.commitButton);
    formFlowLayoutToolBar.addRow(editButtons.abortButton);

    // Listener registration and the configuration update follow the same order as in
    // createFormStageBar.
    SceneChangeListener sceneChangeListener = new SceneChangeListener(context, navigationButtons, editButtons, uuid);
    context.getDashboardStageHandler().
        addStageListener(uuid, sceneChangeListener);

    navigationButtons.updateFromConfiguration(layoutConfiguration);

    return stageBarPanel;
  }

  /**
   * Label UI that paints a label turned a quarter turn. Layout runs in transposed coordinates,
   * sizes are reported with width and height swapped, and painting rotates the graphics. It is
   * installed only when NavigationButtons is built with reversed set.
   */
  private static class RotatedLabelUI extends BasicLabelUI{

    /**
     * Scratch rectangles reused by every layoutCL call to hold the transposed geometry.
     */
    Rectangle rotatedViewRect  = new Rectangle();
    Rectangle rotatedIconRect  = new Rectangle();
    Rectangle rotatedTextRect  = new Rectangle();

    /**
     * true turns the text clockwise and false counterclockwise; the no-argument constructor picks
     * counterclockwise.
     */
    private final boolean rotateClockwise;

    private RotatedLabelUI() {
      this(false);
    }

    private RotatedLabelUI(boolean rotateClockwise) {
      this.rotateClockwise = rotateClockwise;
    }

    @Override
    public int getBaseline(JComponent c, int width, int height) {
      // The super call keeps the base UI's argument checks; -1 then reports that the rotated label
      // has no baseline.
      super.getBaseline(c, width, height);
      return -1;
    }

    @Override
    public Component.BaselineResizeBehavior getBaselineResizeBehavior(JComponent c) {
      super.getBaselineResizeBehavior(c);
      // OTHER says the baseline follows no simple resize rule, which fits getBaseline always
      // returning -1.
      return Component.BaselineResizeBehavior.OTHER;
    }

    @Override
    protected String layoutCL(JLabel label,
                              FontMetrics fontMetrics,
                              String text,
                              Icon icon,
                              Rectangle viewR,
                              Rectangle iconR,
                              Rectangle textR) {

      // BasicLabelUI lays out a horizontal label, so the caller's rectangles are transposed first.
      // For example, a view 20 wide and 100 high at (0, 0) is laid out as 100 wide and 20 high.
      rotatedViewRect = transposeRectangle(viewR, rotatedViewRect);
      rotatedIconRect = transposeRectangle(iconR, rotatedIconRect);
      rotatedTextRect = transposeRectangle(textR, rotatedTextRect);
      final String result = super.layoutCL(label, fontMetrics, text, icon,
          rotatedViewRect, rotatedIconRect, rotatedTextRect);
      // The results are copied as they are, not transposed back, because painting draws these
      // rectangles on graphics turned a quarter turn.
      copyRectangle(rotatedViewRect, viewR);
      copyRectangle(rotatedIconRect, iconR);
      copyRectangle(rotatedTextRect, textR);

      return result;
    }

    @Override
    public void paint(Graphics g, JComponent c) {

      // Only a copy of the graphics is rotated, so the caller's graphics keep their own transform.
      final Graphics2D graphics = (Graphics2D) g.create();
      if(rotateClockwise){
        // Rotating clockwise about (w/2, w/2), where w is the label width, sends a point (x, y) of
        // the unrotated drawing to (w − y, x); with w = 20 the point (0, 5) lands at (15, 0).
        graphics.rotate(Math.PI / 2, c.getSize().width/2d, c.getSize().width/2d);
      }else {
        // Rotating counterclockwise about (h/2, h/2), where h is the label height, sends (x, y) to
        // (y, h − x); with h = 100 the text start (0, 5) lands at (5, 100), so the text reads
        // upward from the bottom edge.
        graphics.rotate(-Math.PI / 2, c.getSize().height/2d, c.getSize().height/2d);
      }
      super.paint(graphics, c);
    }



    @Override
    public Dimension getPreferredSize(JComponent c) {
      // Each size is computed for the unrotated label and then swapped by swapDimension.
      return swapDimension(super.getPreferredSize(c));
    }

    @Override
    public Dimension getMaximumSize(JComponent c) {
      return swapDimension(super.getMaximumSize(c));
    }

    @Override
    public Dimension getMinimumSize(JComponent c) {
      return swapDimension(super.getMinimumSize(c));
    }

    /**
     * Swaps width and height and adds 2 to the new height, so a size of 80x16 becomes 16x82.
     */
    private Dimension swapDimension(Dimension dim) {
      return new Dimension(dim.height, dim.width + 2);
    }

    /**
     * Writes the transposed rect into targetRect, allocating one when it is null, and returns it
     * so that the same instance can be reused; rect itself is not changed.
     */
    private Rectangle transposeRectangle(Rectangle rect, Rectangle targetRect) {
      if(targetRect == null){
        targetRect = new Rectangle();
    }
      targetRect.x = rect.y;
      targetRect.y = rect.x;
      targetRect.width = rect.height;
      targetRect.height = rect.width;

      return targetRect;
    }

    /**
     * Copies field by field into target, allocating a new one when it is null, and returns target.
     */
    private Rectangle copyRectangle(Rectangle source, Rectangle target) {
      if(target == null){
        target = new Rectangle();
    }
      target.x = source.x;
      target.y = source.y;
      target.width = source.width;
      target.height = source.height;

      return target;
    }
  }

  /**
   * Back and forward buttons plus the scene title label for one stage. Clicks and usability checks
   * look up the stage's history through the stage handler each time, so no history reference is
   * cached.
   */
  private static class NavigationButtons {
    private final LNButton forwardButton;
    private final LNButton backButton;
    private final LNLabel titleLabel;

    private final DashboardContext context;
    private final UUID stageUUID;

    /**
     * reversed installs a counterclockwise RotatedLabelUI on the title label.
     */
    private NavigationButtons(DashboardContext context, UUID stageUUID, boolean reversed) {
      this.context = context;
      this.stageUUID = stageUUID;
      this.forwardButton = LNButton.createToolbarButton(Text.NIL, Symbol.ARROW_RIGHT_16, UIText.DE("Vorwärts"));
      this.backButton = LNButton.createToolbarButton(Text.NIL, Symbol.ARROW_LEFT_16, UIText.DE("Zurück"));
      this.titleLabel = new LNLabel();
      if(reversed) {
        titleLabel.setUI(new RotatedLabelUI());
      }

      forwardButton.addActionListener(e -> navigateForward());
      backButton.addActionListener(e -> navigateBack());
    }

    private void navigateForward() {
      requireStageHistory().navigateToNextScene(context);
    }

    private void navigateBack() {
      requireStageHistory().navigateToPreviousScene(context);
    }

    private AbstractButton getForwardButton() {
      return forwardButton;
    }

    private AbstractButton getBackButton() {
      return backButton;
    }

    private LNLabel getTitleLabel() {
      return titleLabel;
    }

    private void updateFromConfiguration(StageBarConfiguration layoutConfiguration) {
      forwardButton.setVisible(layoutConfiguration.isHistoryActivated().booleanValue());
      backButton.setVisible(layoutConfiguration.isHistoryActivated().booleanValue());
      titleLabel.setVisible(layoutConfiguration.isShowTitleOfCurrentScene().booleanValue());

      // Both arrows start disabled because the stage may not exist yet; sceneChanged later sets
      // their usability from the history.
      forwardButton.setEnabled(false);
      backButton.setEnabled(false);
    }

    @NotNull
    private StageHistory requireStageHistory() {
      // The stage must exist when an arrow is clicked or a scene changes. With assertions enabled
      // a missing stage fails here; otherwise null is returned and the caller's call on it throws
      // NullPointerException.
      StageHistory stageHistory = findStageHistory();
      assert stageHistory != null;
      return stageHistory;
    }

    @Nullable
    private StageHistory findStageHistory() {
      // The cast expects a SwingDashboardStage for this UUID; any other stage type makes it throw
      // ClassCastException.
      SwingDashboardStage stage = (SwingDashboardStage)context.getDashboardStageHandler().
          getStage(this.stageUUID);
      return stage == null ? null : stage.getStageHistory();
    }

    /**
     * Veto used by UsableFormPanel. Without a history nothing is vetoed; forward may become usable
     * only when a next scene exists, and back only when a previous one exists. For example, at the
     * first scene of a two-scene history, back is vetoed and forward is allowed.
     */
    public boolean shouldSetUsable(Usable usable) {
      StageHistory stageHistory = findStageHistory();
      if (null == stageHistory) {
        return true;
      }

      if (usable == forwardButton) {
        return stageHistory.hasNextScene();
      }
      if (usable == backButton) {
        return stageHistory.hasPreviousScene();
      }

      return true;
    }

    /**
     * Sets both arrows from the current position in the history; unlike shouldSetUsable, it needs
     * the history to exist.
     */
    public void sceneChanged() {
      StageHistory stageHistory = requireStageHistory();
      backButton.setUsable(stageHistory.hasPreviousScene());
      forwardButton.setUsable(stageHistory.hasNextScene());
    }
  }

  /**
   * Edit, commit and abort buttons for one stage. Clicks go to the handler's EditButtonController,
   * usability follows the StageController state through stateListener, and visibility follows
   * whether the controller has an edit mode.
   */
  private static class EditButtons implements ActivatableDashboardComponent {
    private final LNButton editButton = LNButton.createToolbarButton(Text.NIL, Symbol.EDIT_16, UIText.DE("Bearbeitungsmodus aktivieren"));
    private final LNButton commitButton = LNButton.createToolbarButton(Text.NIL, Symbol.COMMIT_16, UIText.DE("Änderungen speichern"));
    private final LNButton abortButton = LNButton.createToolbarButton(Text.NIL, Symbol.ABORT_16, UIText.DE("Änderungen verwerfen"));

    private final DashboardContext context;
    private final UUID stageUUID;

    /**
     * Taken from the configuration; when false, the three buttons stay hidden whatever the
     * controller supports.
     */
    private final boolean editingEnabled;
    /** One listener for every activation, so the controller's listener set holds it once. */
    private final StageController.StageControllerStateListener stateListener = this::onStateChanged;

    public EditButtons(DashboardContext context, UUID stageUUID, boolean editingEnabled) {
      this.context = context;
      this.stageUUID = stageUUID;
      this.editingEnabled = editingEnabled;
      // The controller is fetched once here, and all three action listeners capture it.
      DashboardStageHandler.EditButtonController editButtonController = context.getDashboardStageHandler().
          getEditButtonController(stageUUID);
      editButton.addActionListener(e -> editButtonController.enterEditMode());
      commitButton.addActionListener(e -> editButtonController.commitChanges());
      abortButton.addActionListener(e -> editButtonController.abortChanges());
      // Registered so that the context can activate this group; until activate runs, stateListener
      // is not attached and state changes do not reach the buttons.
      context.addActivatableComponent(this);
    }

    @Override
    public void activate() {
      StageController stageController = findController();
      // The listener is attached only by an activation that happens once the stage exists.
      if (stageController != null) {
        stageController.addStateListener(stateListener);
      }
    }

    @Override
    public void deactivate() {
      // NOP
    }

    @Override
    public void kill() {
      // NOP
    }

    /**
     * Edit is usable only in VIEW, commit only in EDIT_WITH_CHANGES, and abort in every state
     * other than VIEW. For example, EDIT_WITH_CHANGES turns edit off and commit and abort on.
     */
    private void onStateChanged(StageController.State state) {
      editButton.setUsable(state == StageController.State.VIEW);
      commitButton.setUsable(state == StageController.State.EDIT_WITH_CHANGES);
      abortButton.setUsable(state != StageController.State.VIEW);
    }

    private void updateVisibility() {
      // Runs on each scene change. A scene whose controller has no edit mode hides all three
      // buttons, even with editing enabled. Like requireStageHistory, it needs the stage to exist.
      boolean hasEditMode = requireController().hasEditMode();
      editButton.setVisible(editingEnabled && hasEditMode);
      commitButton.setVisible(editingEnabled && hasEditMode);
      abortButton.setVisible(editingEnabled && hasEditMode);
    }

    @NotNull
    private StageController requireController() {
      StageController controller = findController();
      assert controller != null;
      return controller;
    }

    @Nullable
    private StageController findController() {
      DashboardStage stage = context.getDashboardStageHandler().getStage(this.stageUUID);
      return stage == null ? null : stage.getStageController();
    }

    /**
     * Veto used by UsableFormPanel, decided from live controller flags rather than from State.
     * With no controller nothing is vetoed; edit needs the controller not to be editing, commit
     * needs changes, and abort needs editing.
     */
    private boolean shouldEnableButton(Usable usable) {
      StageController controller = findController();
      if (controller == null) {
        return true;
      }

      if (usable == editButton) {
        return !controller.isEditing();
      }
      if (usable == commitButton) {
        return controller.hasChanged();
      }
      if (usable == abortButton) {
        return controller.isEditing();
      }
      return true;
    }
  }

  /**
   * Links one stage's scene changes to the bar: each change updates the title, then the edit
   * buttons' visibility, then the arrows.
   */
  private static class SceneChangeListener implements DashboardStageHandler.StageListener {
    private final DashboardContext context;
    private final NavigationButtons navigationButtons;
    private final EditButtons editButtons;
    private final UUID stageUUID;
    /**
     * The scene most recently passed to sceneChanged; title listeners compare themselves against
     * it.
     */
    private DashboardElement<? extends SceneConfiguration> currentScene;

    private SceneChangeListener(DashboardContext context, NavigationButtons navigationButtons, EditButtons editButtons, UUID stageUUID) {
      this.context = context;
      this.navigationButtons = navigationButtons;
      this.editButtons = editButtons;
      this.stageUUID = stageUUID;
    }

    @Override
    public void sceneChanged(@NotNull DashboardElement<? extends SceneConfiguration> dashboardScene) {
      updateTitle(dashboardScene);
      editButtons.updateVisibility();
      navigationButtons.sceneChanged();
    }

    /**
     * The text listeners of scenes left before stay registered, so only the current scene's one
     * sets the title.
     */
    private void updateTitle(DashboardElement<? extends SceneConfiguration> dashboardScene) {
      // Set before registering, so if the listener fires during registration it already sees this
      // scene as current and sets the title.
      currentScene = dashboardScene;
      DashboardUtil.initTextTypeListener(context, dashboardScene.getLayoutConfiguration().getTitleConfiguration(), dashboardScene, (oldData, newData) -> {
        if (currentScene == dashboardScene) {
          navigationButtons.getTitleLabel().setText(newData);
        }
      });
    }

    @Nullable
    private StageController findStageController() {
      DashboardStage stage = context.getDashboardStageHandler().getStage(this.stageUUID);
      return stage == null ? null : stage.getStageController();
    }
  }

  /**
   * The stage bar panel. It is itself Usable and also acts as the Usable.Callback that filters
   * requested usability through both button groups.
   */
  private static class UsableFormPanel extends InnerFormPanel implements Usable, Usable.Callback {
    private final EditButtons editButtons;
    private final NavigationButtons navigationButtons;
    /**
     * Starts false; only setUsable changes it.
     */
    private boolean usable = false;

    public UsableFormPanel(EditButtons editButtons, NavigationButtons navigationButtons) {
      this.editButtons = editButtons;
      this.navigationButtons = navigationButtons;
    }

    @Override
    public void setUsable(boolean usableValue) {
      usable = usableValue;
      // Passes this panel as both the target and the Usable.Callback, which makes shouldSetUsable
      // below the filter for requested values.
      LNSwingUtilities.updateUsability(this, this, usableValue);
    }

    @Override
    public boolean isUsable() {
      return usable;
    }

    @Override
    public boolean shouldSetUsable(Usable usable, boolean usableValue) {
      // A component becomes usable only when usability is requested and neither group vetoes it.
      // For example, a request of true for forward with no next scene gives false, and a request
      // of false always stays false.
      return usableValue &&
          editButtons.shouldEnableButton(usable) &&
          navigationButtons.shouldSetUsable(usable);
    }
  }

  /**
   * Minimal element used by addDefaultStageBar. It has no name and no children, always reports
   * itself valid, gets a fresh UUID per instance, and borrows its parent's data key.
   */
  public static class DefaultStageBarElement implements DashboardElement<StageBarConfiguration> {
    /**
     * Static, so every default bar reads the same configuration object and is built by the same
     * builder.
     */
    private final static DefaultStageBarConfiguration defaultConfiguration = new DefaultStageBarConfiguration();
    private final static SwingStageBarBuilder builder = new SwingStageBarBuilder();

    private final DashboardElement parentElement;
    private final UUID uuid;

    public DefaultStageBarElement(DashboardElement parentElement) {
      this.parentElement = parentElement;
      this.uuid = DataUtils.createUUID();
    }

    @Override
    public @NotNull Name getName() {
      return Name.NIL;
    }

    @Override
    public boolean isValid() {
      return true;
    }

    @Override
    public @NotNull DashboardBuilder getDashboardBuilder() {
      return builder;
    }

    @Override
    public @NotNull StageBarConfiguration getLayoutConfiguration() {
      return defaultConfiguration;
    }

    @Override
    public @Nullable DashboardElement getParentElement() {
      return parentElement;
    }

    @Override
    public @NotNull Iterator<? extends DashboardElement> getDashboardChildrenIterator(DashboardPanel.DashboardPanelConfig panelConfig) {
      return IteratorUtil.getEmptyIterator();
    }

    @Override
    public UUID getUUID() {
      return uuid;
    }

    @Override
    public DashboardDataKey createDashboardDataKey() {
      // Delegates to the parent, so the default bar reads data under its parent's key; a null
      // parent makes this throw NullPointerException.
      return parentElement.createDashboardDataKey();
    }
  }
}
