package calnolio.api.dashboard.layout;

import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.HorizontalFormFlowLayout;

import java.awt.Component;
import java.util.List;

import ln.base_data.num.Int32;

import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.configuration.SwingContainerConfiguration;
import calnolio.api.dashboard.context.DashboardContext;

/**
 * Horizontal dashboard layout, uses a Lisa form panel with horizontal item flow layout internally.
 *
 */
public class HorizontalDashboardLayout implements DashboardLayout {
    /** The inner panel. */
    private final InnerFormPanel panel = new InnerFormPanel();
    /** The horizontal item flow layout in the panel. */
    private final HorizontalFormFlowLayout layout = HorizontalFormFlowLayout.createEmbeddedDefault(panel);

    /**
     * Creates the layout.
     *
     * @param useHorizontalScrollbar {@code true} if the panel should not track the viewport width
     */
    public HorizontalDashboardLayout(boolean useHorizontalScrollbar) {
        // Only a true flag changes the panel. With false the panel keeps its default viewport
        // width tracking.
        if (useHorizontalScrollbar) {
            panel.setScrollableTracksViewPortWidth(false);
        }
    }

    /** {@inheritDoc} */
    @Override
    public Component getInnerComponent() {
        return panel;
    }

    /** {@inheritDoc} */
    @Override
    public void setChildrenUIComponents(DashboardContext context,
                                        List<SwingDashboardComponent> components, List<Int32> fillIndexes) {
        // reset everything
        panel.removeAll();
        // Holds the fillable child that becomes crunchable. It stays null when no index in
        // fillIndexes matches a child, and then no column is crunchable.
        Component fillable = null;
        int fillIndex = -1;
        // add components to layout manager
        for (int index = 0; index < components.size(); index++) {
            // should we add a fillable component?
            if (fillIndexes.contains(Int32.valueOf(index))) {
                // add fillable component
                layout.addFillableColumn(components.get(index), 1.0, FormAlignment.BOTH_FILL);
                // store the component with the highest index for the crunch handling
                if (index > fillIndex) {
                    // Indices rise through the loop, so the last fillable child seen is the one
                    // with the highest index.
                    fillable = components.get(index);
                }
            } else {
                // add non-fillable component
                layout.addColumn(components.get(index), FormAlignment.BOTH_FILL);
            }
        }
        // if there is a fillable component, set the highest index as crunchable (if this layout is used in a fixed layout container)
        if (fillable != null) {
            // Only one column is made crunchable, even when several columns fill. Entries in
            // fillIndexes outside 0 to size minus one never match a child and are ignored.
            layout.setCrunchableColumn(fillable, 10);
        }
    }

    /** {@inheritDoc} */
    @Override
    public SwingContainerConfiguration.ContainerLayoutType getContainerLayoutType() {
        return SwingContainerConfiguration.ContainerLayoutType.HORIZONTAL;
    }

    /** {@inheritDoc} */
    @Override
    public void makeVisible(SwingDashboardComponent component) {
        // do nothing
    }
}
