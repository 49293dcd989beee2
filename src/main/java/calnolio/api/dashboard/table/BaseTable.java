/*
 * Declares what a dashboard table offers: a current selection with listeners for its changes,
 * visible row and column counts, data keys for rows and columns, and mapping of displayed indices
 * back to a source table.
 */
package calnolio.api.dashboard.table;

import com.calnolio.lisa.widgets.table.TableSelection;

import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;

import calnolio.api.dashboard.data.DashboardDataKey;

public interface BaseTable {
	/**
	 * A negative sentinel, so it cannot collide with a real list index.
	 */
	int NO_SOURCE_COLUMN_INDEX = -1;
	
	void addSelectionListener(TableSelectionListener listener);
	TableSelection getSelection();
	int getOriginalTableColumnIndex(int displayedColumnIndex);
	DashboardDataKey getRowTableKey();
	DashboardDataKey getColumnTableKey();
	int getVisibleRowCount();
	int getVisibleColumnCount();
	int getRowIndexInSourceTable(ListBasedTable<? extends Row> sourceTable, int rowIndex);
	int getColumnIndexInSourceTable(ListBasedTable<? extends Row> sourceTable, int columnIndex);
}
