/*
 * Row contract for an external booking table. Values go in through setters typed by column kind, a
 * second putValue overload adds an index, and the row copies itself into a report table row as an
 * account row or a posting line.
 */
package calnolio.api.dashboard.fidataaccess.engines.externalbooking;

import com.calnolio.lisa.report.SimpleTableReport;

import ln.base_data.time.point.Date;

import org.jetbrains.annotations.NotNull;

public interface BookingValueRow {
    void fillAccountRow(SimpleTableReport.Row tableRow);

    void fillPostingLine(SimpleTableReport.Row tableRow);

    void putStringValue(BookingBuilderColumnUtil.StringColumn column, String value);

    void putDay(BookingBuilderColumnUtil.DayColumn column, @NotNull Date date);

    void putValue(BookingBuilderColumnUtil.NumberValueColumn column, double value);

    void putValue(BookingBuilderColumnUtil.NumberValueColumn column, double value, int index);

    void setTechnicalPostingID(String technicalPostingData);
}
