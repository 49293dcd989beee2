package calnolio.api.dashboard.builder;

import com.calnolio.lisa.util.LookAndFeel;
import com.calnolio.lisa.widgets.FormPanel;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.layout.FadingColor;
import com.calnolio.lisa.widgets.layout.FormLayout;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.num.Int32;
import ln.base_data.other.UUID;
import ln.base_util.IteratorUtil;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardUtil;
import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.SwingDashboardContainer;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.configuration.SwingDashboardElementConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.layout.DashboardLayout;
import calnolio.api.dashboard.layout.HorizontalDashboardLayout;
import calnolio.api.dashboard.layout.SplitPaneDashboardLayout;
import calnolio.api.dashboard.layout.TabDashboardLayout;
import calnolio.api.dashboard.layout.VerticalDashboardLayout;

/**
 * Abstract dashboard builder implementation for Java Swing programs implementing methods that are equal for the specific containers.
 * 
 * 
 * @param <T> the type of the configuration
 * @param <E> the type of the container
 */
public abstract class AbstractSwingContainerBuilder<T extends SwingContainerConfiguration, E extends SwingDashboardContainer>
        extends AbstractSwingDashboardBuilder<T> {

    /**
     * background color of the component
     */
    private static final FadingColor backgroundColor = new FadingColor(LookAndFeel.COLOR_BACKGROUND_LIGHT_GREY,
            LookAndFeel.COLOR_BACKGROUND_LIGHT_GREY);

    /**
     * Generates methods from some configuration options.<br>
     * {@inheritDoc}
     */
    @Override
    protected final E createDashboardComponent(DashboardContext context, DashboardElement<T> dashboardElement,
            T configuration) {

        // Both branches do the same steps in the same order: list the children, create the
        // container, then add the children. They differ only in the panel and in where the
        // FormLayout comes from.
        final boolean isUseHorizontalScrollbar = configuration.isUseHorizontalScrollbar().isTrue();
        final DashboardLayout layout = createLayout(configuration, dashboardElement.getUUID(), isUseHorizontalScrollbar);

        final boolean titleExists = configuration.getTitleConfiguration().getSelectedTextType() != TextType.NO_TEXT;
        // EMPTY and STANDARD look and feel types are treated alike.
        final boolean isStandardLook = configuration.getSelectedLookAndFeelType() == SwingContainerConfiguration.ContainerLookAndFeelType.EMPTY
                || configuration.getSelectedLookAndFeelType() == SwingContainerConfiguration.ContainerLookAndFeelType.STANDARD;

        // Any other look, or any visible title, takes the FormPanel branch, because only FormPanel
        // carries a title, border or gradient.
        if (isStandardLook && !titleExists) { // standard look without title: use an inner form panel

            InnerFormPanel formPanel = new InnerFormPanel();
            // The embedded layout is created for this InnerFormPanel and must stay paired with it.
            // The same panel and layout are both passed to createContainer.
            FormLayout formLayout = FormLayout.createEmbeddedDefault(formPanel);///FormLayout must be synced with FormPanel
            final List<DashboardElement> children = IteratorUtil.buildList(dashboardElement.getDashboardChildrenIterator(context
                    .getDashboardTargetPanel().getDashboardPanelConfig()));
            // The container exists before any child component is built, so addChildren can hand
            // the children to it in one call.
            final E newContainer = createContainer(context, dashboardElement, formPanel, formLayout, layout,
                    configuration);
            // the child components are added to the container last
            addChildren(context, newContainer, children, configuration.getFillableNodes(), configuration);
            return newContainer;
        } else { //use a FormPanel
            FormPanel formPanel = createFormPanel(context, dashboardElement, configuration);
            FormLayout formLayout = formPanel.getFormLayout();
            final List<DashboardElement> children = IteratorUtil.buildList(dashboardElement.getDashboardChildrenIterator(context
                    .getDashboardTargetPanel().getDashboardPanelConfig()));
            final E newContainer = createContainer(context, dashboardElement, formPanel, formLayout, layout,
                    configuration);
            // the child components are added to the container last
            addChildren(context, newContainer, children, configuration.getFillableNodes(), configuration);
            return newContainer;
        }
    }

    /**
     * Disabled method to make this a fixed template method.
     */
    @Override
    protected final JComponent doCreateComponent(DashboardContext context, DashboardElement<T> dashboardElement,
            T dashboardElementConfiguration) {
        // Containers are built through createContainer from the final createDashboardComponent,
        // which never calls this method. Reaching it always throws.
        throw new UnsupportedOperationException("Method not meant to be called!");
    }

    /**
     * Creates and returns a container of the type <code>E</code>.
     * 
     * @param context the context of the dashboard
     * @param dashboardElement the dashboard element for the component
     * @param formPanel the form panel of the container
     * @param formLayout the form layout of the container
     * @param layout the layout of the container
     * @param configuration the configuration of the container
     * @return the created container
     */
    protected abstract E createContainer(DashboardContext context,
            DashboardElement<? extends SwingDashboardElementConfiguration<?>> dashboardElement, LNPanel formPanel,
            FormLayout formLayout, DashboardLayout layout, T configuration);

    /**
     * Creates a form panel for the container.
     * 
     * @param context the context of the dashboard
     * @param dashboardElement the dashboard element for the component
     * @param configuration the configuration of the container
     * @return the created form panel
     */
    private FormPanel createFormPanel(DashboardContext context, DashboardElement dashboardElement,
            SwingContainerConfiguration configuration) {

        // Only BORDER_AND_GRADIENT_BACKGROUND gets FORM_PANEL type and a border. Every other look
        // is a SUB_FORM_PANEL.
        final boolean isBorderAndGradient = configuration.getSelectedLookAndFeelType() == SwingContainerConfiguration.ContainerLookAndFeelType.BORDER_AND_GRADIENT_BACKGROUND;
        final boolean isGrayBackground = configuration.getSelectedLookAndFeelType() == SwingContainerConfiguration.ContainerLookAndFeelType.GRAY_BACKGROUND;
        // Fading is on for both the border-and-gradient look and the gray look.
        final boolean isFadingEnabled = isBorderAndGradient || isGrayBackground;
        final boolean isTitleVisible = configuration.getTitleConfiguration().getSelectedTextType() != TextType.NO_TEXT;
        final FormPanel formPanel = new FormPanel(isBorderAndGradient);
        formPanel
                .setFormPanelType(isBorderAndGradient ? FormPanel.FormPanelType.FORM_PANEL : FormPanel.FormPanelType.SUB_FORM_PANEL);
        formPanel.setFadingEnabled(isFadingEnabled);
        // Toggling needs all three: a visible title, the border-and-gradient look, and the
        // toggable flag. The toggle is keyed by the element's encoded UUID.
        if (isTitleVisible && isBorderAndGradient && configuration.isToggable().isTrue()) {
            formPanel.enableToggling(dashboardElement.getUUID().encode());
        }
        if (isGrayBackground) {
            formPanel.setBackground(backgroundColor);
        }
        // The title is set only through the listener, so a container with NO_TEXT never gets a
        // title.
        if (isTitleVisible) {
            DashboardUtil.initTextTypeListener(context, configuration.getTitleConfiguration(), dashboardElement,
                    (oldTitle, newTitle) -> updateTitle(formPanel, newTitle, isGrayBackground));
        }
        return formPanel;
    }

    /**
     * Updates the title of the FormPanel.
     * 
     * @param formPanel the form panel for updating the title
     * @param value new value for the title
     * @param isGrayBackground <code>true</code> if the readable config had background LookAndFeel type gray
     *        <code>false</code> otherwise
     */
    private void updateTitle(FormPanel formPanel, Data value, boolean isGrayBackground) {
        // A non-NIL title gets a trailing colon, for example "Sales" becomes "Sales:". NIL is
        // passed to setTitle unchanged.
        if (!value.isNIL()) {
            value = UIText.textGlobal("%1:").param("%1", value).build();
        }
        formPanel.setTitle(value);
        // The gray background is applied again after every title change, so a gray container keeps
        // backgroundColor after setTitle.
        if (isGrayBackground) {
            formPanel.setBackground(backgroundColor);
        }
    }

    /**
     * Creates and returns the layout for the container.
     * 
     * @param configuration the configuration of the container
     * @param componentId the id of the component, used if the type of the configuration is <code>TABS</code>
     * @param isUseHorizontalScrollbar whether vertical and horizontal layouts use a horizontal scrollbar
     * @return the created layout
     */
    private DashboardLayout createLayout(SwingContainerConfiguration configuration, final UUID componentId,
            final boolean isUseHorizontalScrollbar) {
        // VERTICAL and HORIZONTAL with editable column widths become split panes (false for
        // vertical, true for horizontal), and the scrollbar flag is then ignored. TABS is keyed by
        // the component id. Any other type throws.
        switch (configuration.getSelectedContainerLayoutType()) {
            case VERTICAL:
                if (configuration.isColumnWidthEditable().isTrue()) {
                    return new SplitPaneDashboardLayout(false);
                } else {
                    return new VerticalDashboardLayout(isUseHorizontalScrollbar);
                }
            case HORIZONTAL:
                if (configuration.isColumnWidthEditable().isTrue()) {
                    return new SplitPaneDashboardLayout(true);
                } else {
                    return new HorizontalDashboardLayout(isUseHorizontalScrollbar);
                }
            case TABS:
                return new TabDashboardLayout(componentId);
            default:
                throw new IllegalArgumentException("Unknown ContainerLayoutType: "
                        + configuration.getSelectedContainerLayoutType());
        }
    }

    /**
     * Creates the components for the container with adding children.
     * 
     * @param context the context of the dashboard
     * @param container the container for the children
     * @param children list with the children
     * @param fillableNodes list with the minimal nodes for the fillable nodes
     * @param configuration the configuration of the container
     */
    private void addChildren(DashboardContext context, SwingDashboardContainer container, List<? extends DashboardElement> children,
            List<Int32> fillableNodes, T configuration) {
        // Children whose builder returns null are dropped. childrenComps can therefore be shorter
        // than children, but it keeps their order.
        List<SwingDashboardComponent> childrenComps = new ArrayList<>(children.size());
        for (DashboardElement<SwingDashboardElementConfiguration<?>> childElement : children) {
            SwingDashboardComponent uiComponent = (SwingDashboardComponent) childElement.getDashboardBuilder()
                    .createComponent(context, childElement, childElement.getCreationLayoutConfiguration(configuration));
            if (uiComponent != null) {
                childrenComps.add(uiComponent);
            }
        }
        container.setChildrenUIComponents(context, childrenComps, fillableNodes);
    }
}
