// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.ColumnLabelRow: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

/**
 * The node of a {@link LNTreeTableCell} that lies in the column label (header) rows of a
 * {@link LNTreeTable}; {@link #getRow()} is the label row, 0 being the top one.
 */
public final class ColumnLabelRow {

	private final int row;

	public ColumnLabelRow(final int row) {
		this.row = row;
	}

	public int getRow() {
		return row;
	}

	@Override
	public boolean equals(final Object o) {
		return o instanceof ColumnLabelRow && ((ColumnLabelRow) o).row == row;
	}

	@Override
	public int hashCode() {
		return row;
	}

	@Override
	public String toString() {
		return "ColumnLabelRow[" + row + "]";
	}
}
