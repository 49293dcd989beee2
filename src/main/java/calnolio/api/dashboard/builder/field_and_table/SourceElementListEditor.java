/*
 * Base list editor that keeps a table of source elements and a configuration provider's selected
 * values matched in both directions. Provider changes arrive in valuesChanged, which reloads the
 * list model and calls the subclass's syncSelection; moves of the focused row call
 * pushSelectedValues, which writes the rows now selected back to the provider. The updating flag
 * is shared by both paths, so a change coming in through one is not sent back out through the
 * other.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.table.DefaultLNTableSelectionModel;
import com.calnolio.lisa.widgets.table.LNTableCellRange;
import com.calnolio.lisa.widgets.table.LNTableSelection;
import com.calnolio.lisa.widgets.table.LNTableSelectionModel;

import java.util.ArrayList;
import java.util.List;

import ln.base_data.Data;

import calnolio.api.dashboard.builder.field_and_table.SourceElementListModel.SourceElementListItem;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class SourceElementListEditor extends ListEditor implements DataProvider.DataProviderListener {

	private final SourceElementConfigurationProvider configProvider;
	private final SourceElementListModel listModel;
	/**
	 * True only while valuesChanged is reloading; it blocks re-entry and stops the focused-row
	 * listener from pushing values back.
	 */
	private boolean updating = false;

	SourceElementListEditor(final SourceElementConfigurationProvider configProvider, final int selectionPolicy) {
		this.configProvider = configProvider;
		listModel = new SourceElementListModel(configProvider);
		setAutoSetSelectionOnUsable(false);
		setAddAndRemoveAvailable(false);
		setMoveAvailable(false);
		setForceFireOnSelectedRowChanged(true);
		getSelectionModel().setSelectionPolicy(selectionPolicy);
		// The model is set before syncSelection because syncSelection reads the list model, and
		// listeners are registered last, so the first sync cannot trigger pushSelectedValues.
		setModel(listModel);
		syncSelection();
		registerListeners();
	}

	@Override
	public void valuesChanged(@Nullable final Object oldValue, final Object newValue) {
		if (!updating) {
			// Set before the reload so that selection events fired by syncSelection do not write
			// the values just received back to the provider.
			updating = true;
			listModel.fiDataModelChanged();
			syncSelection();
			updating = false;
		}
	}

	protected LNTableSelectionModel createSelectionModel() {
		return new DefaultLNTableSelectionModel(getLNTable()) {
			@Override
			public void setSelection(final LNTableSelection sel, final boolean doFireEvent, final boolean calledByUI) {
				// Selection changes are dropped while the table is not usable.
				if (SourceElementListEditor.this.getLNTable().isUsable()) {
					super.setSelection(sel, doFireEvent, calledByUI);
				}
			}
		};
	}

	@NotNull
	SourceElementConfigurationProvider getConfigProvider() {
		return configProvider;
	}

	@NotNull
	SourceElementListModel getListModel() {
		return listModel;
	}

	abstract void syncSelection();

	private void pushSelectedValues() {
		final List<Data> selectedValues = new ArrayList<>();
		for (final SourceElementListItem listItem : getSelectedItems()) {
			selectedValues.add(listItem.getValue());
		}
		getConfigProvider().setSelectedValues(selectedValues);
	}

	private List<SourceElementListItem> getSelectedItems() {
		final List<SourceElementListItem> result = new ArrayList<>();
		final LNTableSelection selection = getSelectionModel().getSelection();
		final List<SourceElementListItem> listItems = getListModel().getList();
		for (int i = 0; i < selection.getRangeCount(); i++) {
			final LNTableCellRange range = selection.getRangeAt(i);
			for (int r = range.getFirstPosition().getRow(); r <= range.getLastPosition().getRow(); r++) {
				// Rows below 0 or at or beyond the list size are skipped rather than read.
				if (r >= 0 && listItems.size() > r) {
					result.add(listItems.get(r));
				}
			}
		}
		return result;
	}

	private void registerListeners() {
		// This editor listens both for value changes and for base-table changes, and either one
		// leads to valuesChanged reloading the list.
		configProvider.registerValueListener(this);
		configProvider.registerBaseTableListener(this);

		addListEditorFocusedRowEditorListener(e -> {
			if (!updating) {
				pushSelectedValues();
			}
		});
	}
}
