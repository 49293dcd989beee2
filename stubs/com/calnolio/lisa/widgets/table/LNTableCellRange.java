// Stand-in for the framework class com.calnolio.lisa.widgets.table.LNTableCellRange: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** A rectangular block of cells from its top left to its bottom right cell (both included). */
public final class LNTableCellRange {
	private final LNTableCell first;
	private final LNTableCell last;

	/** The two corners may be given in any order. */
	public LNTableCellRange(@NotNull LNTableCell corner1, @NotNull LNTableCell corner2) {
		first = new LNTableCell(Math.min(corner1.getRow(), corner2.getRow()), Math.min(corner1.getColumn(), corner2.getColumn()));
		last = new LNTableCell(Math.max(corner1.getRow(), corner2.getRow()), Math.max(corner1.getColumn(), corner2.getColumn()));
	}

	/** @return the top left cell. */
	@NotNull
	public LNTableCell getFirstPosition() {
		return first;
	}

	/** @return the bottom right cell. */
	@NotNull
	public LNTableCell getLastPosition() {
		return last;
	}

	/** @return true if {@code other} spans the same columns and starts in the row right below this range. */
	public boolean isAboveTo(@NotNull LNTableCellRange other) {
		return first.getColumn() == other.first.getColumn() && last.getColumn() == other.last.getColumn()
				&& last.getRow() + 1 == other.first.getRow();
	}

	/** @return the smallest range holding both ranges. */
	@NotNull
	public static LNTableCellRange unite(@NotNull LNTableCellRange a, @NotNull LNTableCellRange b) {
		return new LNTableCellRange(
				new LNTableCell(Math.min(a.first.getRow(), b.first.getRow()), Math.min(a.first.getColumn(), b.first.getColumn())),
				new LNTableCell(Math.max(a.last.getRow(), b.last.getRow()), Math.max(a.last.getColumn(), b.last.getColumn())));
	}

	public boolean contains(int row, int column) {
		return row >= first.getRow() && row <= last.getRow() && column >= first.getColumn() && column <= last.getColumn();
	}

	/** @return the cells of this range row by row. */
	@NotNull
	public List<LNTableCell> getCells() {
		List<LNTableCell> cells = new ArrayList<>();
		for (int r = first.getRow(); r <= last.getRow(); r++) {
			for (int c = first.getColumn(); c <= last.getColumn(); c++) {
				cells.add(new LNTableCell(r, c));
			}
		}
		return cells;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LNTableCellRange other && other.first.equals(first) && other.last.equals(last);
	}

	@Override
	public int hashCode() {
		return first.hashCode() * 31 + last.hashCode();
	}

	@Override
	public String toString() {
		return first + "-" + last;
	}
}
