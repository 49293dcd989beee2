// Stand-in for the framework interface com.calnolio.lisa.report.SimpleTableReportRowSortHandler: only the members this project calls.
package com.calnolio.lisa.report;

/** Sorts the rows of a {@link SimpleTableReportViewer} when a column label is clicked. */
public interface SimpleTableReportRowSortHandler {
	boolean isSortable(int columnIndex);

	/** Sorts {@code rows} in place by the column at {@code index}. */
	void sortRows(SimpleTableReport.Row[] rows, int index, SimpleTableReport.Column column, boolean sortDesc);
}
