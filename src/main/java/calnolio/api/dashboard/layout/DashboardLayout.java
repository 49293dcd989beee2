package calnolio.api.dashboard.layout;

import java.awt.Component;
import java.util.List;

import ln.base_data.num.Int32;

import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

/**
 * Basic interface for layouts in dashboard components.
 *
 */
public interface DashboardLayout {

    /**
     * Gets the inner component that should be added to the container.
     *
     * @return the inner component
     */
    Component getInnerComponent();

    /**
     * Sets the children of the container this layout is part of.
     *
     * @param context the dashboard context to work in
     * @param components the components to add
     * @param fillIndexes a list of indices to denote fillable indices
     */
    void setChildrenUIComponents(DashboardContext context, List<SwingDashboardComponent> components,
                                 List<Int32> fillIndexes);

    /**
     * Gets the abstract type of this layout.
     *
     * @return the layout type
     */
    SwingContainerConfiguration.ContainerLayoutType getContainerLayoutType();

    /**
     * Makes the given child component visible.
     *
     * @param component the component to activate
     */
    void makeVisible(SwingDashboardComponent component);

    /**
     * Requests the focus for the next available component from the given list (in the given order).
     *
     * @param list the components
     */
    default void requestFocus(List<SwingDashboardComponent> list) {
        // Only the first focusable component in list order gets the request, and the rest are not
        // tried. An empty list, or one with nothing focusable, leaves the focus where it is.
        for (SwingDashboardComponent component : list) {
            if (component.isFocusable()) {
                component.requestFocus();
                // Stopping here keeps to a single focus request, so a later component cannot take
                // the focus again.
                break;
            }
        }
    }

}
