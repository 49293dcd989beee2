// Stand-in for the framework class com.calnolio.lisa.widgets.table.DefaultLNTableSelectionModel: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import org.jetbrains.annotations.NotNull;

/**
 * Selection model kept in step with the row and column selection of an {@link LNTable} both ways:
 * user selections in the table go through {@link #setSelection} (so overrides and vetoes apply and a
 * refused selection is put back), and selections set here are shown in the table.
 */
public class DefaultLNTableSelectionModel implements LNTableSelectionModel {
	private final LNTable table;
	private final List<LNTableSelectionListener> listeners = new CopyOnWriteArrayList<>();
	private LNTableSelection selection = LNTableSelection.EMPTY;
	private int selectionPolicy = MULTIPLE_INTERVAL_SELECTION;
	private boolean applying;

	public DefaultLNTableSelectionModel(@NotNull LNTable table) {
		this.table = table;
		table.setCellSelectionEnabled(true);
		table.showSelection = () -> showInTable(selection);
		ListSelectionListener fromTable = e -> {
			if (!e.getValueIsAdjusting() && !applying && !table.keepingSelection) {
				takeOverTableSelection();
			}
		};
		table.getSelectionModel().addListSelectionListener(fromTable);
		table.getColumnModel().getSelectionModel().addListSelectionListener(fromTable);
		setSelectionPolicy(selectionPolicy);
	}

	@Override
	@NotNull
	public LNTableSelection getSelection() {
		return selection;
	}

	@Override
	public void setSelection(@NotNull LNTableSelection newSelection, boolean doFireEvent, boolean calledByUI) {
		if (newSelection.equals(selection)) {
			return;
		}
		LNTableSelectionEvent event = new LNTableSelectionEvent(table, selection, newSelection, calledByUI);
		if (doFireEvent) {
			try {
				for (LNTableSelectionListener listener : listeners) {
					listener.selectionWillChange(event);
				}
			} catch (SelectionVetoException e) {
				showInTable(selection);
				return;
			}
		}
		selection = newSelection;
		showInTable(newSelection);
		if (doFireEvent) {
			listeners.forEach(l -> l.selectionChanged(event));
		}
	}

	@Override
	public void clearSelection(boolean doFireEvent) {
		setSelection(LNTableSelection.EMPTY, doFireEvent, false);
	}

	@Override
	public void setSelectionPolicy(int selectionPolicy) {
		this.selectionPolicy = selectionPolicy;
		int mode = switch (selectionPolicy) {
			case 0, SINGLE_SELECTION -> ListSelectionModel.SINGLE_SELECTION;
			case SINGLE_INTERVAL_SELECTION -> ListSelectionModel.SINGLE_INTERVAL_SELECTION;
			default -> ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
		};
		table.getSelectionModel().setSelectionMode(mode);
		table.getColumnModel().getSelectionModel().setSelectionMode(mode);
	}

	@Override
	public void addSelectionListener(@NotNull LNTableSelectionListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeSelectionListener(@NotNull LNTableSelectionListener listener) {
		listeners.remove(listener);
	}

	private void takeOverTableSelection() {
		LNTableSelection fromTable = readTableSelection();
		if (!fromTable.equals(selection)) {
			setSelection(fromTable, true, true);
			if (!selection.equals(fromTable)) {
				showInTable(selection);
			}
		}
	}

	/** Reads the table's selection: each selected row block times each selected column block. */
	@NotNull
	private LNTableSelection readTableSelection() {
		List<int[]> rows = intervals(table.getSelectionModel(), table.getRowCount());
		if (rows.isEmpty()) {
			return LNTableSelection.EMPTY;
		}
		List<int[]> columns = intervals(table.getColumnModel().getSelectionModel(), table.getColumnCount());
		if (columns.isEmpty()) {
			columns = List.of(new int[] { 0, Math.max(0, table.getColumnCount() - 1) });
		}
		List<LNTableCellRange> ranges = new ArrayList<>();
		for (int[] r : rows) {
			for (int[] c : columns) {
				ranges.add(new LNTableCellRange(new LNTableCell(r[0], c[0]), new LNTableCell(r[1], c[1])));
			}
		}
		int leadRow = table.getSelectionModel().getLeadSelectionIndex();
		int leadColumn = Math.max(0, table.getColumnModel().getSelectionModel().getLeadSelectionIndex());
		int anchorRow = table.getSelectionModel().getAnchorSelectionIndex();
		int anchorColumn = Math.max(0, table.getColumnModel().getSelectionModel().getAnchorSelectionIndex());
		LNTableCell lead = leadRow >= 0 && leadRow < table.getRowCount() ? new LNTableCell(leadRow, leadColumn) : ranges.get(0).getFirstPosition();
		LNTableCell anchor = anchorRow >= 0 && anchorRow < table.getRowCount() ? new LNTableCell(anchorRow, anchorColumn) : lead;
		return new LNTableSelection(ranges.toArray(new LNTableCellRange[0]), anchor, lead, lead);
	}

	private static List<int[]> intervals(ListSelectionModel model, int size) {
		List<int[]> result = new ArrayList<>();
		int start = -1;
		for (int i = 0; i < size; i++) {
			boolean selected = model.isSelectedIndex(i);
			if (selected && start < 0) {
				start = i;
			} else if (!selected && start >= 0) {
				result.add(new int[] { start, i - 1 });
				start = -1;
			}
		}
		if (start >= 0) {
			result.add(new int[] { start, size - 1 });
		}
		return result;
	}

	/** Shows a selection in the table without passing it back here. */
	private void showInTable(@NotNull LNTableSelection shown) {
		applying = true;
		try {
			ListSelectionModel rowModel = table.getSelectionModel();
			ListSelectionModel columnModel = table.getColumnModel().getSelectionModel();
			rowModel.clearSelection();
			columnModel.clearSelection();
			int lastRow = table.getRowCount() - 1;
			int lastColumn = table.getColumnCount() - 1;
			for (int i = 0; i < shown.getRangeCount(); i++) {
				LNTableCellRange range = shown.getRangeAt(i);
				int r0 = Math.max(0, range.getFirstPosition().getRow());
				int r1 = Math.min(lastRow, range.getLastPosition().getRow());
				int c0 = Math.max(0, range.getFirstPosition().getColumn());
				int c1 = Math.min(lastColumn, range.getLastPosition().getColumn());
				if (r0 <= r1 && c0 <= c1) {
					rowModel.addSelectionInterval(r0, r1);
					columnModel.addSelectionInterval(c0, c1);
				}
			}
			LNTableCell focused = shown.getFocusedCell();
			if (focused != null && focused.getRow() >= 0 && focused.getRow() <= lastRow && shown.isSelected(focused.getRow(), focused.getColumn())) {
				rowModel.addSelectionInterval(focused.getRow(), focused.getRow());
				if (focused.getColumn() >= 0 && focused.getColumn() <= lastColumn) {
					columnModel.addSelectionInterval(focused.getColumn(), focused.getColumn());
				}
			}
		} finally {
			applying = false;
		}
	}
}
