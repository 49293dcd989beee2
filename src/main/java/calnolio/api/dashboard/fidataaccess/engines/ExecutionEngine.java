package calnolio.api.dashboard.fidataaccess.engines;

/**
 * Marker interface for script execution engines.
 */
public interface ExecutionEngine { }
