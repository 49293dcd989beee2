package calnolio.api.dashboard;

import ln.base_data.other.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * This interface is designed for dashboard component hierarchies. It could for example
 * be used to find a component for a {@link DashboardElement}.
 */
public interface DashboardComponent {
    UUID getElementID();

    void makeVisible();

    /**
     * Returns null when no component for the given element is found.
     */
    @Nullable
    DashboardComponent findComponentFor(DashboardElement element);
}
