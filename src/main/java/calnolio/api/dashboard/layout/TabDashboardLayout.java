package calnolio.api.dashboard.layout;

import com.calnolio.lisa.beans.VetoException;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.tabbedpane.LNTabbedPane;
import com.calnolio.lisa.widgets.tabbedpane.LNTabbedPaneModelEvent;
import com.calnolio.lisa.widgets.tabbedpane.LNTabbedPaneModelListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingConstants;

import ln.base_data.num.Int32;
import ln.base_data.other.UUID;

import calnolio.api.dashboard.ActivatableDashboardComponent;
import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

/**
 * Layout with an internal tabbed pane.
 * Note that this layout implements {@link ActivatableDashboardComponent} to store the currently visible tab and select it again when re-activating the container.
 *
 */
public class TabDashboardLayout implements DashboardLayout, ActivatableDashboardComponent {
    /**
     * Map of layout IDs to the element IDs of the children components that were currently displayed.
     */
    private static Map<UUID, UUID> lastSelectedElements = new HashMap<>();

    /** The ID of the parent container. */
    private final UUID layoutId;
    /** The internal tabbed pane, used to implement the layout. */
    private final LNTabbedPane tabbedPane;
    /** Custom tabbed pane model, needed to dynamically show/hide the components as tabs. */
    private final VisibilityTabbedPaneModel tabModel;

    /** Listener to keep the focus for the children components consistent with the currently visible tab. */
    private final LNTabbedPaneModelListener modelListener = new LNTabbedPaneModelListener() {
        /** {@code true} iff the focus was inside one of the children tab elements before the last model change. */
        private boolean tabHadFocus = false;

        // Runs before the model changes, while the old tab is still current, so the check sees the
        // tab the focus was in.
        public void modelWillChange(LNTabbedPaneModelEvent event) throws VetoException {
            // store whether the focus was inside one of the tabs
            tabHadFocus = isFocusOwnerInTab();
        }

        public void modelChanged(LNTabbedPaneModelEvent event) {
            // Focus is only corrected when it was inside the visible tab before the change.
            // Otherwise it is left alone.
            if (tabHadFocus) {
                // the focus should stay inside the same tab
                if (isFocusOwnerInTab()) {
                    // and we have the focus again
                    Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                    if (focusOwner != null) {
                        // Requests focus again on the current owner so it stays on that component
                        // after the tab change.
                        focusOwner.requestFocus();
                    }
                } else {
                    // focus lost --> request it again
                    requestFocusIn(tabbedPane.getCurrentTab());
                }
            }
            // Reset, so the next change starts from a fresh check in modelWillChange.
            tabHadFocus = false;
        }

        /**
         * Checks whether the focus owner currently lays in the selected tab.
         *
         * @return {@code true} iff the focus owner is inside the currently visible tab.
         */
        private boolean isFocusOwnerInTab() {
            Component focusOwner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
            Container selectedTab = tabbedPane.getCurrentTab();
            // False when nothing owns the focus or no tab is current.
            return focusOwner != null && selectedTab != null && selectedTab.isAncestorOf(focusOwner);
        }

        /**
         * Attempts to focus something inside the given component.
         *
         * @param component the component to focus.
         * @return {@code true} if the focus was set, {@code false} if not successful.
         */
        private boolean requestFocusIn(Component component) {
            // Depth-first search: the component itself is tried before its children, and the
            // children in container order. The first focusable one gets the request. A null
            // component, or a tree with nothing focusable, returns false.
            if (component == null) {
                return false;
            }
            if (component.isFocusable()) {
                component.requestFocus();
                return true;
            }
            if (component instanceof Container) {
                for (Component child : ((Container)component).getComponents()) {
                    if (requestFocusIn(child)) {
                        return true;
                    }
                }
            }
            return false;
        }
    };

    /**
     * Creates the layout.
     *
     * @param layoutId the ID of the parent container
     */
    public TabDashboardLayout(UUID layoutId) {
        this.layoutId = layoutId;
        tabModel = new VisibilityTabbedPaneModel();
        tabbedPane = new LNTabbedPane(tabModel, SwingConstants.TOP) {
            @Override
            protected Container getTabContainer(Container comp) {
                // put the given container into another panel
                InnerFormPanel panel = new InnerFormPanel(new BorderLayout());
                panel.add(comp, BorderLayout.CENTER);
                return panel;
            }
        };
        tabModel.addLNTabbedPaneModelListener(modelListener);
    }

    @Override
    public void activate() {
        // make the last visible tab current again
        UUID id = lastSelectedElements.get(layoutId);
        // Nothing is restored when no tab was stored for this layout ID, or when no current tab
        // has that element ID.
        if (id != null) {
            for (int index = 0; index < tabbedPane.getTabCount(); index++) {
                Container tabAt = tabbedPane.getTabAt(index);
                if (tabAt instanceof SwingDashboardComponent && id.equals(((SwingDashboardComponent)tabAt).getElementID())) {
                    makeVisible((SwingDashboardComponent)tabAt);
                    break;
                }
            }
        }
        // Listeners are registered only after the stored tab has been made visible again.
        tabModel.registerListeners();
    }

    @Override
    public void deactivate() {
        // store the current tab as content for the next refresh
        tabModel.deregisterListeners();
        // The map is static, so the selection outlives this instance and is restored by a new
        // layout with the same layout ID.
        Container currentTab = tabbedPane.getCurrentTab();
        if (currentTab instanceof SwingDashboardComponent) {
            // Only tabs that are dashboard components are stored. Any other current tab leaves the
            // previous entry in place.
            lastSelectedElements.put(layoutId, ((SwingDashboardComponent)currentTab).getElementID());
        }
    }

    @Override
    public void kill() {
        // do nothing
    }

    @Override
    public Component getInnerComponent() {
        return tabbedPane;
    }

    /** {@inheritDoc} */
    @Override
    public void setChildrenUIComponents(DashboardContext context, List<SwingDashboardComponent> components,
                                        List<Int32> fillIndexes) {
        tabModel.setComponents(context, components);
        // Registering with the context lets this layout receive activate and deactivate calls,
        // which handle the data listeners and the stored tab.
        context.addActivatableComponent(this);
    }

    @Override
    public SwingContainerConfiguration.ContainerLayoutType getContainerLayoutType() {
        return SwingContainerConfiguration.ContainerLayoutType.TABS;
    }

    @Override
    public void makeVisible(SwingDashboardComponent component) {
        tabModel.setCurrentTab(component);
    }

    @Override
    public void requestFocus(List<SwingDashboardComponent> children) {
        for (SwingDashboardComponent child : children) {
            if (child.isFocusable()) {
                child.requestFocus();
                break;
            }
        }
    }
}
