/*
 * Builder contract that adds rows by an object id, registers columns and records the column
 * indices for account, profit center, cost unit and value.
 */
package calnolio.api.dashboard.fidataaccess.engines.externalbooking;

public interface ExternalBookingBuilder {
    BookingValueRow addRow(Object id);

    BookingBuilderColumnUtil.Column registerColumn(BookingBuilderColumnUtil.Column column);

    void setAccountColumnIndex(int index);

    void setProfitCenterIDIndex(int index);

    void setCostUnitIDIndex(int index);

    void setValueColumnIndex(int index);
}
