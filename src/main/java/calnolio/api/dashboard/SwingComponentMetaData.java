/*
 * Finds the dashboard component under a point of a DashboardPanel and exposes its bounds and data
 * keys. findAt starts at the deepest Swing component at that point and climbs the parent chain to
 * the first SwingDashboardComponent. The bounds are fixed at that moment, while the keys come from
 * the dashboard element on each call.
 */
package calnolio.api.dashboard;

import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implementation of {@link ComponentMetaData} for Swing components.
 * 
 */
class SwingComponentMetaData implements ComponentMetaData {

    @NotNull
    private final SwingDashboardComponent component;
    @NotNull
    private final Rectangle bounds;

    private SwingComponentMetaData(@NotNull SwingDashboardComponent component, @NotNull Rectangle bounds) {
        this.component = component;
        this.bounds = bounds;
    }

    @Override
    public @NotNull Rectangle getDashboardBounds() {
        return bounds;
    }

    @Override
    public @NotNull DashboardDataKey getComponentDashboardDataKey() {
        return component.getDashboardElement().createDashboardDataKey();
    }

    @Override
    public @Nullable DashboardDataKey getParentContainerDashboardDataKey() {
        SwingDashboardContainer parentContainer = component.getParentContainer();
        return parentContainer == null ? null : parentContainer.getDashboardElement().createDashboardDataKey();
    }

    @Nullable
    static ComponentMetaData findAt(DashboardPanel dashboardPanel, int x, int y) {
        // Null results when nothing is at the point or no ancestor is a SwingDashboardComponent.
        Component c = dashboardPanel.findComponentAt(x, y);
        while (c != null) {
            if (c instanceof SwingDashboardComponent) {
                // The origin is converted to dashboardPanel coordinates, e.g. a 200x50 component
                // whose origin maps to (30, 80) yields Rectangle(30, 80, 199, 49).
                Point realSourcePosition = LNSwingUtilities.convertPoint(c, new Point(0, 0), dashboardPanel);

                Rectangle realSourceBounds = new Rectangle(realSourcePosition.x, realSourcePosition.y,
                        c.getWidth() - 1, c.getHeight() - 1);
                return new SwingComponentMetaData((SwingDashboardComponent) c, realSourceBounds);
            }
            c = c.getParent();
        }
        return null;
    }
}
