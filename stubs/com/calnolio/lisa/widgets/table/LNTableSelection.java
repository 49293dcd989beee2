// Stand-in for the framework class com.calnolio.lisa.widgets.table.LNTableSelection: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** An immutable table selection: cell ranges plus anchor, lead and focused cell. Compares by value. */
public final class LNTableSelection implements TableSelection {
	public static final LNTableSelection EMPTY = new LNTableSelection(new LNTableCellRange[0], null, null, null);

	private final LNTableCellRange[] ranges;
	@Nullable
	private final LNTableCell anchor;
	@Nullable
	private final LNTableCell lead;
	@Nullable
	private final LNTableCell focused;

	public LNTableSelection(@NotNull LNTableCellRange[] ranges, @Nullable LNTableCell anchor, @Nullable LNTableCell lead,
			@Nullable LNTableCell focused) {
		this.ranges = ranges.clone();
		this.anchor = anchor;
		this.lead = lead;
		this.focused = focused;
	}

	/** A selection of the given ranges; the top left cell of the first range is anchor, lead and focus. */
	public LNTableSelection(@NotNull LNTableCellRange[] ranges) {
		this(ranges, first(ranges), first(ranges), first(ranges));
	}

	@Nullable
	private static LNTableCell first(@NotNull LNTableCellRange[] ranges) {
		return ranges.length == 0 ? null : ranges[0].getFirstPosition();
	}

	/** A selection of the single cell (row, column), which is also anchor, lead and focus. */
	public LNTableSelection(int row, int column) {
		this(new LNTableCellRange[] { new LNTableCellRange(new LNTableCell(row, column), new LNTableCell(row, column)) },
				new LNTableCell(row, column), new LNTableCell(row, column), new LNTableCell(row, column));
	}

	public int getRangeCount() {
		return ranges.length;
	}

	@NotNull
	public LNTableCellRange getRangeAt(int index) {
		return ranges[index];
	}

	public boolean isEmpty() {
		return ranges.length == 0;
	}

	@Override
	@Nullable
	public LNTableCell getFocusedCell() {
		return focused;
	}

	@Override
	@NotNull
	public LNTableCell[] getSelectedCells() {
		List<LNTableCell> cells = new ArrayList<>();
		for (LNTableCellRange range : ranges) {
			cells.addAll(range.getCells());
		}
		return cells.toArray(new LNTableCell[0]);
	}

	/** @return the rows touched by any range, ascending. */
	@NotNull
	public SortedSet<Integer> getSelectedRows() {
		SortedSet<Integer> rows = new TreeSet<>();
		for (LNTableCellRange range : ranges) {
			for (int r = range.getFirstPosition().getRow(); r <= range.getLastPosition().getRow(); r++) {
				rows.add(r);
			}
		}
		return rows;
	}

	public boolean isSelected(int row, int column) {
		return Arrays.stream(ranges).anyMatch(r -> r.contains(row, column));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LNTableSelection other && Arrays.equals(ranges, other.ranges) && Objects.equals(anchor, other.anchor)
				&& Objects.equals(lead, other.lead) && Objects.equals(focused, other.focused);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(ranges) * 31 + Objects.hashCode(focused);
	}

	@Override
	public String toString() {
		return "LNTableSelection" + Arrays.toString(ranges) + " focus " + focused;
	}
}
