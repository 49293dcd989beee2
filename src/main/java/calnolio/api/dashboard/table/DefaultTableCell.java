/*
 * Immutable TableCell that holds the row and column index pair fixed at construction.
 */
package calnolio.api.dashboard.table;

import com.calnolio.lisa.widgets.table.TableCell;

public class DefaultTableCell implements TableCell {
	private final int rowIndex;
	private final int columnIndex;

	/**
	 * Indices are stored as given, with no range or sign check.
	 */
	public DefaultTableCell(int rowIndex, int columnIndex) {
		this.rowIndex = rowIndex;
		this.columnIndex = columnIndex;
	}
	
	@Override
	public int getRow() {
		return rowIndex;
	}

	@Override
	public int getColumn() {
		return columnIndex;
	}
}
