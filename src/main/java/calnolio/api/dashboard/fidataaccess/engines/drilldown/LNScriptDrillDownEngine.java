/*
 * Drill-down engine contract that exposes an external booking builder, a header-property helper, a
 * value-inversion flag and one of two execution types, account rows or posting.
 */
package calnolio.api.dashboard.fidataaccess.engines.drilldown;

import calnolio.api.dashboard.fidataaccess.engines.ExecutionEngine;
import calnolio.api.dashboard.fidataaccess.engines.externalbooking.ExternalBookingBuilder;

public interface LNScriptDrillDownEngine extends ExecutionEngine {
    public enum ExecutionType {ACCOUNT_ROWS, POSTING}

    ExternalBookingBuilder getBuilder();

    ExecutionType getExecutionType();

    boolean isInvertValues();

    DrillDownHeaderHelper getHelper();
}
