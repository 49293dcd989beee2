package calnolio.api.dashboard.layout;

import com.calnolio.lisa.widgets.splitpane.LNMultiSplitPane;

import java.awt.Component;
import java.awt.Dimension;
import java.util.List;

import ln.base_data.num.Int32;

import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

/**
 * Layout for containers to behave like each item is put in a Lisa split pane (either horizontally or vertically).
 *
 */
public class SplitPaneDashboardLayout implements DashboardLayout {
    /** The internal split pane used to implement the layout. */
    private final LNMultiSplitPane<SwingDashboardComponent> splitPane;
    /** {@code true} if the layout should be horizontal, {@code false} if it should be vertical. */
    private final boolean horizontal;

    /**
     * Creates the layout.
     *
     * @param horizontal {@code true} for a horizontal split pane, {@code false} for a vertical one
     */
    public SplitPaneDashboardLayout(boolean horizontal) {
        this.horizontal = horizontal;
        splitPane = horizontal ? LNMultiSplitPane.createHorizontal() : LNMultiSplitPane.createVertical();
        // Unlike the flow layouts, the split pane never tracks the viewport width, in either
        // orientation.
        splitPane.setScrollableTracksViewPortWidth(false);
    }

    /** {@inheritDoc} */
    @Override
    public Component getInnerComponent() {
        return splitPane;
    }

    /**
     * Sets the children components of the layout.
     * Note that the given fill indices are ignored since each component is just put into a split pane.
     */
    @Override
    public void setChildrenUIComponents(DashboardContext context, List<SwingDashboardComponent> components,
                                        List<Int32> fillIndexes) {
        // Fill indices play no part here, and every child is placed the same way. Each child gets
        // a 10 by 10 minimum size so the dividers can shrink it to very little.
        for (SwingDashboardComponent sdc : components) {
            // give every child a small minimum size
            sdc.setDelegateMinimumSize(new Dimension(10, 10));
        }
        // The minimum sizes are set first, so they are already in place when the pane receives the
        // children.
        splitPane.fill(components);
    }

    /** {@inheritDoc} */
    @Override
    public SwingContainerConfiguration.ContainerLayoutType getContainerLayoutType() {
        // Only HORIZONTAL or VERTICAL is reported, and the orientation chosen in the constructor
        // decides which.
        return horizontal ? SwingContainerConfiguration.ContainerLayoutType.HORIZONTAL
                : SwingContainerConfiguration.ContainerLayoutType.VERTICAL;
    }

    /** {@inheritDoc} */
    @Override
    public void makeVisible(SwingDashboardComponent component) {
        // do nothing
    }
}
