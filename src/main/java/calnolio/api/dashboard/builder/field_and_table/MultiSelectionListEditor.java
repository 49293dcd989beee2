/*
 * Copies the provider's selected values into a table selection that may hold several intervals.
 * syncSelection walks the list model row by row, turns each row whose value is among the selected
 * values into a one-cell range in column 0, joins each new range with the previous one where
 * isAboveTo allows, and passes all ranges to the selection model in a single call.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.table.LNTableCell;
import com.calnolio.lisa.widgets.table.LNTableCellRange;
import com.calnolio.lisa.widgets.table.LNTableSelection;
import com.calnolio.lisa.widgets.table.LNTableSelectionModel;

import java.util.ArrayList;
import java.util.List;

import ln.base_data.Data;

import calnolio.api.dashboard.builder.field_and_table.SourceElementListModel.SourceElementListItem;

class MultiSelectionListEditor extends SourceElementListEditor {

	MultiSelectionListEditor(final TableSourceConfigurationProvider tableSourceConfigurationProvider) {
		super(tableSourceConfigurationProvider, LNTableSelectionModel.MULTIPLE_INTERVAL_SELECTION);
	}

	@Override
	void syncSelection() {
		final List<Data> selectedValues = getConfigProvider().getSelectedValues();
		// With nothing selected the table selection is cleared instead of being rebuilt.
		if (selectedValues.isEmpty()) {
			getSelectionModel().clearSelection(true);
		} else {
			final List<LNTableCellRange> tableCellRanges = new ArrayList<>();

			final List<SourceElementListItem> listItems = getListModel().getList();
			LNTableCellRange range;
			for (int i = 0, to = listItems.size(); i < to; i++) {
				if (selectedValues.contains(listItems.get(i).getValue())) {
					range = new LNTableCellRange(new LNTableCell(i, 0), new LNTableCell(i, 0));
					if (tableCellRanges.isEmpty()) {
						tableCellRanges.add(range);
					} else {
						// Rows are scanned in rising order, so only the most recently added range
						// can need joining with the new row.
						final LNTableCellRange previous = tableCellRanges.get(tableCellRanges.size() - 1);

						if (previous.isAboveTo(range)) {
							tableCellRanges.remove(previous);
							tableCellRanges.add(LNTableCellRange.unite(previous, range));
						} else {
							tableCellRanges.add(range);
						}
					}
				}
			}

			// Selected values may match no row at all, which leaves no ranges, so the selection is
			// cleared as in the empty case.
			if (tableCellRanges.isEmpty()) {
				getSelectionModel().clearSelection(true);
			} else {
				// An existing focused cell is kept; otherwise the first cell of the first range is
				// used, and the same cell fills all three cell arguments.
				final LNTableCell initialCell = (getFocusedCell() == null) ? tableCellRanges.get(0).getFirstPosition() : getFocusedCell();
				getSelectionModel().setSelection(new LNTableSelection(tableCellRanges.toArray(new LNTableCellRange[tableCellRanges.size()]),
					initialCell, initialCell, initialCell), true, true);
			}
		}
	}
}
