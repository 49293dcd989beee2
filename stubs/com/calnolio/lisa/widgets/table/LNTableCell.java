// Stand-in for the framework class com.calnolio.lisa.widgets.table.LNTableCell: only the members this project calls.
package com.calnolio.lisa.widgets.table;

/**
 * An immutable cell position. Data rows count from 0; negative rows are column label rows
 * (-1 is the label row directly above the data).
 */
public final class LNTableCell implements TableCell {
	private final int row;
	private final int column;

	public LNTableCell(int row, int column) {
		this.row = row;
		this.column = column;
	}

	@Override
	public int getRow() {
		return row;
	}

	@Override
	public int getColumn() {
		return column;
	}

	/** @return true for a cell of a column label row. */
	public boolean isColumnLabel() {
		return row < 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LNTableCell other && other.row == row && other.column == column;
	}

	@Override
	public int hashCode() {
		return row * 31 + column;
	}

	@Override
	public String toString() {
		return "(" + row + ", " + column + ")";
	}
}
