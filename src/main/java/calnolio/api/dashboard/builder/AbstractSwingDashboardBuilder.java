package calnolio.api.dashboard.builder;

import com.calnolio.lisa.qftest.QFTestUtil;
import com.calnolio.lisa.widgets.LNLabel;

import javax.swing.JComponent;

import ln.base_data.i18n.UIText;
import ln.base_data.num.Int16;
import ln.base_data.other.Bool;

import calnolio.api.dashboard.DashboardComponentLayoutConstraints;
import calnolio.api.dashboard.DashboardComponentUsableCallback;
import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardUtil;
import calnolio.api.dashboard.HorizontalAlignment;
import calnolio.api.dashboard.NameInheritable;
import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.VerticalAlignment;
import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentVisibility;
import calnolio.api.dashboard.configuration.SwingDashboardElementConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TextTypeConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataProviderListener;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract dashboard builder implementation for Java Swing programs implementing methods that are equal for all specific builders.
 * 
 * 
 * @param <T> the type of the configuration
 */
public abstract class AbstractSwingDashboardBuilder<T extends SwingDashboardElementConfiguration<?>> implements
        DashboardBuilder<T> {

    /**
     * Calls the abstract method {@link #doCreateComponent(DashboardContext, DashboardElement, SwingDashboardElementConfiguration)}
     * for creating the component and initializes some things for it like text, visibility, usability, ...
     */
    @Override
    public final @Nullable SwingDashboardComponent createComponent(DashboardContext context,
            DashboardElement<T> dashboardElement, T configuration) {
        // An invalid element is shown as a placeholder label with centered default constraints and
        // no caption label. No component is built, and no caption, visibility or usability
        // listener is installed for it.
        if (!dashboardElement.isValid()) {
            return new SwingDashboardComponent(dashboardElement, createInvalidConfigurationLabel(dashboardElement),
                    new DefaultLayoutConstraints(), false);
        }

        // Subclasses may replace this step. Container builders do so and build their children
        // inside it.
        SwingDashboardComponent newComponent = createDashboardComponent(context, dashboardElement, configuration);

        DataProvider provider = context.getDataProvider();

        // init visibility listener of title
        DashboardUtil.initTextTypeListener(context, configuration.getCaptionConfiguration(), dashboardElement,
                (oldTitle, newTitle) -> newComponent.setCaptionText(newTitle));

        // initVisibility calls the listener once right away, so the component starts with the
        // correct visibility. Only Bool.TRUE shows it; FALSE and NIL hide it.
        initVisibility(provider, dashboardElement, (oldValue, isVisible) -> newComponent.setVisible(Bool.TRUE.equals(isVisible)));
        initUsability(provider, dashboardElement, newComponent);

        return newComponent;
    }

    /**
     * Abstract method that creates the component itself and returns it, without any text, visibility or usability listeners.<br>
     * The use of this method is for Java Programs (JavaSwing).
     * 
     * @param context the context in which the dashboard was started
     * @param dashboardElement dashboard element for the component
     * @param configuration the configuration of the component
     * @return the component for the dashboard element with the given attributes
     */
    protected abstract JComponent doCreateComponent(DashboardContext context, DashboardElement<T> dashboardElement,
            T configuration);

    /**
     * Creates a DashboardComponent by calling {@link #doCreateComponent(DashboardContext, DashboardElement, SwingDashboardElementConfiguration)}.<br>
     * Also sets the name of the component, sets the caption label and sets the layout contraints.<br>
     * <b>Only call this method, when you are sure that you create a DashboardComponent, this means, that you are not overwriting it.</b>
     * 
     * @param context the context in which the dashboard was started
     * @param dashboardElement dashboard element for the component
     * @param configuration the configuration of the component
     * @return the created DashboardComponent
     */
    protected SwingDashboardComponent createDashboardComponent(DashboardContext context, DashboardElement<T> dashboardElement,
            T configuration) {
        JComponent component = doCreateComponent(context, dashboardElement, configuration);
        // Component names are set from the element's encoded UUID before the component is wrapped.
        QFTestUtil.setNames(component, dashboardElement.getUUID().encode());
        return new SwingDashboardComponent(dashboardElement, component, getLayoutConstraints(configuration),
                isShowCaptionLabel(dashboardElement, context));
    }

    /**
     * Method for getting the layout constraints. This method can be overwritten.
     * 
     * @param configuration the configuration of the component
     * @return the layout contraints for the component from <code>configuration</code>
     */
    protected DashboardComponentLayoutConstraints getLayoutConstraints(T configuration) {
        return configuration.getLayoutConstraints();
    }

    /**
     * Returns true if text value can be displayed and false otherwise.<br>
     * This method can be @Overridden.
     * 
     * @param dashboardElement the element to which the component belongs
     * @param context the context in which the dashboard was started
     * @return true, if text value can be displayed (not NO_TEXT) and false otherwise (NO_TEXT)
     */
    protected boolean isShowCaptionLabel(DashboardElement dashboardElement, DashboardContext context) {
        // The caption setting is read from the element's own layout configuration, not from the
        // configuration passed to createComponent.
        TextType selectedTextType = dashboardElement.getLayoutConfiguration().getCaptionConfiguration()
                .getSelectedTextType();
        boolean showCaptionLabelInFront = selectedTextType != TextType.NO_TEXT;

        // An element with INHERIT must implement NameInheritable. The assert checks this only when
        // assertions are enabled; otherwise a ClassCastException is thrown.
        if (showCaptionLabelInFront && selectedTextType == TextType.INHERIT) {
            assert dashboardElement instanceof NameInheritable;
            TextTypeConfiguration inheritTextConfiguration = ((NameInheritable) dashboardElement)
                    .getInheritTextConfiguration(context);
            // A missing inherited configuration means no caption label.
            if (inheritTextConfiguration == null) {
                showCaptionLabelInFront = false;
            } else {
                showCaptionLabelInFront = inheritTextConfiguration.getSelectedTextType() != TextType.NO_TEXT;
            }
        }

        return showCaptionLabelInFront;
    }

    /**
     * Creates a {@link LNLabel} with a line of text, which tells the User to complete the configuration for this
     * {@link DashboardElement}.
     * 
     * @param dashboardElement the dashboardElement where the missing configuration belongs to
     * @return the created label
     */
    protected static LNLabel createInvalidConfigurationLabel(DashboardElement dashboardElement) {
        // The element's name is inserted for %1.
        return LNLabel.createCaption(UIText.textDE("Bitte vervollst\u00e4ndigen Sie zuerst die Konfiguration des Elements '%1'!")
                .param("%1", dashboardElement.getName()).build());
    }

    ///usability

    /**
     * Handles the usability by setting a enabled of the component, depending on its configuration
     * 
     * @param dataProvider the data provider for the data
     * @param dashboardElement the dashboard element belonging to the layout configuration
     * @param component the component for the element
     */
    private void initUsability(DataProvider dataProvider, DashboardElement<? extends SwingDashboardElementConfiguration<?>> dashboardElement,
            SwingDashboardComponent component) {
        DashboardComponentUsableCallback.init(dataProvider, component,
                dashboardElement.getLayoutConfiguration().getUsability());
    }

    /**
     * Initializes the visibility configuration of a component, by adding the listener <code>listener</code> to the component if necessary.
     * The listener is only added to <code>dataProvider</code> if the state is REFERENCE or NOT_AS_REFERENCE; it is always
     * called once with the current visibility.
     * 
     * @param dataProvider data provider to provide the callbacks
     * @param dashboardElement the dashboard element
     * @param listener the listener which listens to the visibility reference
     */
    private void initVisibility(@NotNull DataProvider dataProvider,
            DashboardElement<? extends SwingDashboardElementConfiguration<?>> dashboardElement, DashboardDataProviderListener listener) {
        final ComponentStateConfiguration<ComponentVisibility> visibilityStateConfiguration = dashboardElement.getLayoutConfiguration()
                .getVisibility();
        final ComponentVisibility stateConfig = visibilityStateConfiguration.getState();
        // A listener is registered only for reference-based states. On each change it evaluates
        // visibility again from the configuration and does not use the delivered value.
        if (stateConfig == ComponentVisibility.REFERENCE || stateConfig == ComponentVisibility.NOT_AS_REFERENCE) {
            dataProvider.addDataProviderListener(visibilityStateConfiguration.getReferenceKey(), (oldValue, newValue) -> listener
                    .valuesChanged(Bool.NIL, Bool.valueOf(DashboardUtil.isVisible(dataProvider, visibilityStateConfiguration))));
        }

        // This runs for every visibility state, so the listener always receives the current
        // visibility once.
        listener.valuesChanged(Bool.NIL,
                Bool.valueOf(DashboardUtil.isVisible(dataProvider, dashboardElement.getLayoutConfiguration().getVisibility())));
    }

    /**
     * This is the default layout constraints for a component, which needs no constraints.
     */
    private static class DefaultLayoutConstraints implements DashboardComponentLayoutConstraints {
        /**
         * Default constraints: no fixed preferred width or height (NIL), and centered both
         * horizontally and vertically.
         */
        @Override
        public Bool isFixedPreferredWidthSet() {
            return Bool.FALSE;
        }

        @Override
        public Int16 getFixedPreferredWidth() {
            return Int16.NIL;
        }

        @Override
        public Bool isFixedPreferredHeightSet() {
            return Bool.FALSE;
        }

        @Override
        public Int16 getFixedPreferredHeight() {
            return Int16.NIL;
        }

        @Override
        public HorizontalAlignment getHorizontalAlignment() {
            return HorizontalAlignment.CENTER;
        }

        @Override
        public VerticalAlignment getVerticalAlignment() {
            return VerticalAlignment.CENTER;
        }
    }
}
