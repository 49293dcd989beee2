/*
 * Dashboard component that wraps one element and its Visual. It reports the element's UUID as its
 * id and makeVisible has no effect here.
 */
package calnolio.api.dashboard;

import ln.base_data.other.UUID;
import ln.ui_visual.Visual;

import calnolio.api.dashboard.configuration.DashboardElementConfiguration;

import org.jetbrains.annotations.Nullable;

public class VisualDashboardComponent implements DashboardComponent {
    private final DashboardElement<? extends DashboardElementConfiguration> element;
    private final Visual visual;

    public VisualDashboardComponent(DashboardElement<? extends DashboardElementConfiguration> dashboardElement, Visual visual) {
        this.element = dashboardElement;
        this.visual = visual;
    }

    @Override
    public UUID getElementID() {
        return element.getUUID();
    }

    @Override
    public void makeVisible() {
    }

    @Nullable
    @Override
    public DashboardComponent findComponentFor(DashboardElement dashboardElement) {
        // Compares by reference, not equals, so an equal but distinct element object is not
        // matched and the method returns null.
        if (dashboardElement == element) {
            return this;
        }
        return null;
    }

    public Visual getVisual() {
        return visual;
    }

}
