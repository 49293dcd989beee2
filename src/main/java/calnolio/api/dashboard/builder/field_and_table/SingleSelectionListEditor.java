/*
 * Copies the provider's first selected value into a single-row table selection by selecting the
 * first list row whose value equals it.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.table.LNTableSelection;
import com.calnolio.lisa.widgets.table.LNTableSelectionModel;

import java.util.List;

import ln.base_data.Data;

import calnolio.api.dashboard.builder.field_and_table.SourceElementListModel.SourceElementListItem;

class SingleSelectionListEditor extends SourceElementListEditor {

	SingleSelectionListEditor(final SingleSelectionSourceElementConfigurationProvider singleItemSelector) {
		super(singleItemSelector, LNTableSelectionModel.SINGLE_SELECTION);
	}

	@Override
	void syncSelection() {
		// get(0) requires at least one selected value: an empty list throws
		// IndexOutOfBoundsException.
		final Data selectedValue = getConfigProvider().getSelectedValues().get(0);
		final List<SourceElementListItem> listItems = getListModel().getList();
		// When no row matches, the current selection is left as it was.
		for (int i = 0; i < listItems.size(); i++) {
			if (selectedValue.equals(listItems.get(i).getValue())) {
				getSelectionModel().setSelection(new LNTableSelection(i, 0), true, true);
				break;
			}
		}
	}
}
