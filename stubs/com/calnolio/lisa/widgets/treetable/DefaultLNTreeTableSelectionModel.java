// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.DefaultLNTreeTableSelectionModel: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import com.calnolio.lisa.widgets.table.LNTableCell;
import com.calnolio.lisa.widgets.table.LNTableCellRange;
import com.calnolio.lisa.widgets.table.LNTableSelection;
import com.calnolio.lisa.widgets.table.SelectionVetoException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the selection of a {@link LNTreeTable}. A change is first offered to every listener's
 * {@code selectionWillChange}; a veto keeps the old selection.
 */
public class DefaultLNTreeTableSelectionModel {

	private final List<LNTreeTableSelectionListener> listeners = new CopyOnWriteArrayList<>();
	private LNTreeTableSelection selection = LNTreeTableSelection.EMPTY;

	@NotNull
	public LNTreeTableSelection getSelection() {
		return selection;
	}

	/**
	 * @return false when a listener vetoed the change
	 */
	public boolean setSelection(@NotNull final LNTreeTableSelection newSelection) {
		final LNTreeTableSelection oldSelection = selection;
		if (oldSelection.equals(newSelection)) {
			return true;
		}
		final LNTreeTableSelectionEvent event = new LNTreeTableSelectionEvent(this, oldSelection, newSelection);
		try {
			for (final LNTreeTableSelectionListener listener : listeners) {
				listener.selectionWillChange(event);
			}
		} catch (final SelectionVetoException vetoed) {
			return false;
		}
		selection = newSelection;
		for (final LNTreeTableSelectionListener listener : listeners) {
			listener.selectionChanged(event);
		}
		return true;
	}

	public void addSelectionListener(final LNTreeTableSelectionListener listener) {
		listeners.add(listener);
	}

	/**
	 * Converts a tree table selection to a table selection over the rows the tree table shows now;
	 * cells of nodes that are not shown (collapsed away) are dropped.
	 *
	 * @param countColumnLabelRows whether the column label rows count as table rows in front of
	 *                             the node rows (header cells are then kept too)
	 */
	public static LNTableSelection toLNTableSelection(final LNTreeTable treeTable, final LNTreeTableSelection selection, final boolean countColumnLabelRows) {
		final int labelRows = countColumnLabelRows ? treeTable.getModel().getColumnLabelRowCount() : 0;
		final List<LNTableCellRange> ranges = new ArrayList<>();
		for (final LNTreeTableCell cell : selection.getCells()) {
			final int row;
			if (cell.getNode() instanceof ColumnLabelRow) {
				row = countColumnLabelRows ? ((ColumnLabelRow) cell.getNode()).getRow() : -1;
			} else {
				final int nodeRow = treeTable.getRowForNode(cell.getNode());
				row = (nodeRow < 0) ? -1 : nodeRow + labelRows;
			}
			if (row >= 0) {
				final LNTableCell tableCell = new LNTableCell(row, cell.getColumn());
				ranges.add(new LNTableCellRange(tableCell, tableCell));
			}
		}
		return ranges.isEmpty() ? LNTableSelection.EMPTY : new LNTableSelection(ranges.toArray(new LNTableCellRange[0]));
	}
}
