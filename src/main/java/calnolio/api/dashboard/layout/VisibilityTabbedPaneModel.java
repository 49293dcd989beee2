package calnolio.api.dashboard.layout;

import com.calnolio.lisa.widgets.tabbedpane.DefaultLNTabbedPaneModel;
import com.calnolio.lisa.widgets.tabbedpane.LNTabbedPaneModelEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ln.base_data.other.Symbol;
import ln.base_data.text.Text;
import ln.base_locale.BaseLocaleManager;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.DashboardUtil;
import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.configuration.ComponentStateConfiguration;
import calnolio.api.dashboard.configuration.ComponentVisibility;
import calnolio.api.dashboard.configuration.DashboardElementConfiguration;
import calnolio.api.dashboard.configuration.SwingDashboardElementConfiguration;
import calnolio.api.dashboard.configuration.TextType;
import calnolio.api.dashboard.configuration.TextTypeConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.context.DashboardTranslationHandler;
import calnolio.api.dashboard.data.DashboardDataProviderListener;
import calnolio.api.dashboard.fidataaccess.DataProvider;

/**
 * Extended tabbed pane model to filter dynamically hidden components.
 * I.e. the components in the children set will be hidden (respecting their visibility state) without removing them from the given children set
 *
 */
public class VisibilityTabbedPaneModel extends DefaultLNTabbedPaneModel {
    /** The full component list, including the non-visible ones. */
    private final List<SwingDashboardComponent> components = new ArrayList<>();
    /** The currently set components states. */
    private final Map<SwingDashboardComponent, Boolean> visibilityByComponent = new HashMap<>();

    /** The current context. */
    private DashboardContext context;

    /** Data provider listener for data changes to possibly update the component visibility. */
    private final DashboardDataProviderListener elementListener = (oldData, newData) -> refreshTabs();

    /** Data provider listener for data changes to possibly update the component captions, f.e. if they are set by a data entry component. */
    private final DashboardDataProviderListener captionListener = (oldData, newData) -> refreshCaptions();

    /**
     * Translation callback for this component.
     */
    private final DashboardTranslationHandler.DashboardTranslatable captionTranslatable = () -> components.stream().forEach(component -> refreshCaptions());

    /** Registers the data and translation listeners for all components. */
    public void registerListeners() {
        // Called when the tab layout is activated. Each component adds only the listeners its
        // configuration asks for.
        components.forEach(this::addListeners);
        context.getDashboardTranslationHandler().addTranslatable(captionTranslatable);
    }

    /** Removes the data listeners of all components and the translation callback. */
    public void deregisterListeners() {
        // Uses the same conditions as addListeners, so a component's configuration must not change
        // between the two calls, or its listeners stay registered.
        components.forEach(this::removeListeners);
        context.getDashboardTranslationHandler().removeTranslatable(captionTranslatable);
    }

    /**
     * Sets the inner components and resets this model.
     *
     * @param context the current context
     * @param components the components to add
     */
    void setComponents(DashboardContext context, List<SwingDashboardComponent> components) {
        // The context must be set before refreshTabs, since the visibility checks and reference
        // captions read its data provider.
        this.context = context;
        // reset everything
        this.components.clear();
        // With the map empty, every component counts as hidden before, so each currently visible
        // one is inserted as a tab.
        this.visibilityByComponent.clear();
        // set the wanted components
        this.components.addAll(components);
        // add components as tabs
        refreshTabs();
    }

    /** Adds and removes components depending on their visibility state. */
    private void refreshTabs() {
        // Counts the visible components so far, so an inserted tab keeps the order of the
        // component list. For example, with A and C shown, if B turns visible then visibleIndex is
        // 1 at B, so B goes between A and C.
        int visibleIndex = 0;
        for (SwingDashboardComponent component : components) {
            // old state
            boolean old = Boolean.TRUE.equals(visibilityByComponent.get(component));
            // new (current) state
            boolean current = isTabVisible(component);
            // update map
            visibilityByComponent.put(component, Boolean.valueOf(current));
            // changed state?
            if (old != current) {
                // Only a change of state touches the model. A component that stays visible or
                // stays hidden is left as it is.
                if (current) {
                    // tab not visible --> add
                    // get caption
                    String caption = getCaptionText(component.getDashboardElement());
                    // add tab
                    insertTab(visibleIndex, component, Text.safeValueOf(caption), Symbol.NIL, Text.NIL);
                    // The caption now shows on the tab, so the component's own caption is switched
                    // off.
                    component.disableCaption();
                } else {
                    // tab currently visible --> remove
                    removeTab(component);
                }
            }
            // update index if component is/should be visible
            if (current) {
                visibleIndex++;
            }
        }
        // fire global model change event, because we might have added or removed components
        fireModelChanged(new LNTabbedPaneModelEvent(1, null, null));
    }

    /**
     * Updates the tab captions for the current components.
     */
    private void refreshCaptions() {
        for (SwingDashboardComponent component : components) {
            // ignore invisible components
            int tabIndex = indexOf(component);
            // A negative index means the component is not currently a tab. It gets its caption
            // when refreshTabs inserts it.
            if (tabIndex >= 0) {
                // get caption
                String caption = getCaptionText(component.getDashboardElement());
                // set the caption
                setPropertiesAt(tabIndex, Text.safeValueOf(caption), Symbol.NIL, Text.NIL);
            }
        }
    }

    /**
     * Gets the caption text for the given dashboard element.
     *
     * @param element the dashboard element
     * @return the string to display as caption for the tab
     */
    private String getCaptionText(DashboardElement element) {
        DashboardElementConfiguration layoutConfiguration = element.getLayoutConfiguration();
        // get caption
        String caption;
        switch (layoutConfiguration.getCaptionConfiguration().getSelectedTextType()) {
        // NO_TEXT still yields the element name, so a tab always has a caption.
        case NO_TEXT:
        case ELEMENT_NAME:
            caption = element.toString();
            break;
        case INDIVIDUAL:
            caption = layoutConfiguration.getCaptionConfiguration().getIndividualText().format(BaseLocaleManager.getDataFormatContext()).stringValue();
            break;
        case REFERENCE:
            // Requires the context to be set. The caption follows the current value for the
            // reference key, and captionListener keeps it current while registered.
            caption = context.getDataProvider().getValue(layoutConfiguration.getCaptionConfiguration().getTextReferenceKey()).format(BaseLocaleManager.getDataFormatContext()).stringValue();
            break;
        default:
            throw new IllegalArgumentException("Unhandled CaptionType: " + layoutConfiguration.getCaptionConfiguration().getSelectedTextType());
        }
        return caption;
    }

    /**
     * Checks whether the given component is currently visible (respecting element and field visibility states).
     *
     * @param component the component to check
     * @return {@code true} if the tab should be visible, {@code false} if not
     */
    private boolean isTabVisible(SwingDashboardComponent component) {
        // is the tab active?
        DashboardElement element = component.getDashboardElement();
        // The tab is hidden unless the element is visible as a tab and its visibility
        // configuration also holds for the current data.
        if (element.isVisibleAsTab()) {
            // is the tab present?
            SwingDashboardElementConfiguration config = (SwingDashboardElementConfiguration)element.getLayoutConfiguration();
            // The layout configuration must be a SwingDashboardElementConfiguration, otherwise the
            // cast throws ClassCastException.
            return DashboardUtil.isVisible(context.getDataProvider(), config.getVisibility());
        }
        // tab is not active
        return false;
    }

    /**
     * Removes the tab listeners for the given component.
     *
     * @param component the component to remove listeners from
     */
    private void removeListeners(SwingDashboardComponent component) {
        // removes listeners when the current (tabbed pane related) state depends on data
        DataProvider provider = context.getDataProvider();
        ComponentStateConfiguration visibility = component.getDashboardElement().getLayoutConfiguration().getVisibility();
        // Only the two reference-based states depend on data, so only they have a listener to
        // remove.
        if (visibility.getState() == ComponentVisibility.REFERENCE || visibility.getState() == ComponentVisibility.NOT_AS_REFERENCE) {
            // if we are in reference mode
            provider.removeDataProviderListener(visibility.getReferenceKey(), elementListener);
        }
        TextTypeConfiguration captionConfiguration = component.getDashboardElement().getLayoutConfiguration().getCaptionConfiguration();
        // Same condition as in addListeners, so the listener removed here is the one added there.
        if (captionConfiguration.getSelectedTextType() == TextType.REFERENCE) {
            context.getDataProvider().removeDataProviderListener(captionConfiguration.getTextReferenceKey(), captionListener);
        }
    }

    /**
     * Adds the tab listeners for the given component.
     *
     * @param component the component to add listeners for
     */
    private void addListeners(SwingDashboardComponent component) {
        // adds listeners when the current (tabbed pane related) state depends on data
        DataProvider provider = context.getDataProvider();
        ComponentStateConfiguration visibility = component.getDashboardElement().getLayoutConfiguration().getVisibility();
        // With this visibility listener, a data change for the reference key runs refreshTabs
        // again.
        if (visibility.getState() == ComponentVisibility.REFERENCE || visibility.getState() == ComponentVisibility.NOT_AS_REFERENCE) {
            // if we are in reference mode
            provider.addDataProviderListener(visibility.getReferenceKey(), elementListener);
        }
        TextTypeConfiguration captionConfiguration = component.getDashboardElement().getLayoutConfiguration().getCaptionConfiguration();
        if (captionConfiguration.getSelectedTextType() == TextType.REFERENCE) {
            // With this caption listener, a data change for the reference key runs refreshCaptions
            // again.
            context.getDataProvider().addDataProviderListener(captionConfiguration.getTextReferenceKey(), captionListener);
        }
    }
}
