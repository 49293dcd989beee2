/*
 * Immutable pair linking a field view's data key to the key of the dimension it references. Both
 * keys are fixed at construction and only read afterwards, and neither is checked for null.
 */
package calnolio.api.dashboard.builder.field_and_table;

import calnolio.api.dashboard.data.DashboardDataKey;

public class DimensionFieldReferenceContainer {
    private final DashboardDataKey fieldViewKey;
    private final DashboardDataKey referencedDimensionKey;

    public DimensionFieldReferenceContainer(DashboardDataKey fieldViewKey, DashboardDataKey referencedDimensionKey) {
        this.fieldViewKey = fieldViewKey;
        this.referencedDimensionKey = referencedDimensionKey;
    }

    public DashboardDataKey getFieldViewKey() {
        return fieldViewKey;
    }

    public DashboardDataKey getReferencedDimensionKey() {
        return referencedDimensionKey;
    }
}
