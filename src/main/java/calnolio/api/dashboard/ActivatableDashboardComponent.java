package calnolio.api.dashboard;

/**
 * This interface indicates that a dashboard component must be notified if it's visible or hidden.
 */
public interface ActivatableDashboardComponent {

    /**
     * Makes this component active. Performs either more complex initialization, and/or registers a listener if it needs
     * to react to data provider changes.
     */
    void activate();

    /**
     * Makes this component inactive. Does either free resources, or remove itself from listeners.
     */
    void deactivate();

    /**
     * Will be invoked when the component is no longer needed. Implementors should do final cleanup work.
     */
    void kill();
}
