/*
 * Connects a DashboardListEditorModel to the table report's row sorting. Whether a column can be
 * sorted is asked of the model by index. Sorting finds the column by its key and sorts the given
 * array in place with a RowComparator built from that column's cell content formatter, the index
 * and the direction.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.report.SimpleTableReport;
import com.calnolio.lisa.report.SimpleTableReportRowSortHandler;

import java.util.Arrays;

class ListEditorRowSortHandler implements SimpleTableReportRowSortHandler {

	private final DashboardListEditorModel model;

	ListEditorRowSortHandler(DashboardListEditorModel model) {
		this.model = model;
	}

	@Override
	public boolean isSortable(int columnIndex) {
		return model.isColumnSortable(columnIndex);
	}

	@Override
	public void sortRows(SimpleTableReport.Row[] rows, int index, SimpleTableReport.Column column, boolean sortDesc) {
		// Arrays.sort on an object array is stable, so rows that compare equal keep their previous
		// order.
		Arrays.sort(rows, new RowComparator(model.getColumn(column.getKey()).getCellContentFormatter(), index, sortDesc));
	}
}
