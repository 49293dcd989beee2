/*
 * Keeps a tree selection field in line with a selection source. On each value change it takes the
 * first selected value and finds the base table row with that primary key. If the key is still in
 * the base table, it selects the matching tree node; otherwise it clears both the tree and the
 * stored value. Clearing writes the NIL of the old value's type through setSelectedData, which
 * skips the write when nothing changed.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldModel;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldTreePath;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ln.base_data.Data;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_util.Util;

import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.Nullable;

class TreeSelectionSyncListener implements DataProvider.DataProviderListener {
	private final SourceElementConfigurationProvider sourceProvider;
	private final TableTreeSelectionField treeField;

	TreeSelectionSyncListener(SourceElementConfigurationProvider sourceProvider, TableTreeSelectionField treeField) {
		this.sourceProvider = sourceProvider;
		this.treeField = treeField;
	}

	@Override
	public void valuesChanged(@Nullable Object oldValue, Object newValue) {
		// getSelectedValues must return at least one element, or get(0) throws.
		Data selection = sourceProvider.getSelectedValues().get(0);
		MutableInputDataRow row = findRow(selection);
		TreeSelectionFieldModel model = treeField.getTreeSelectionFieldModel();

		if (null != model) {
			if (null == row) {
				clearSelection();
			} else {
				// The key index comes from the base table's metadata, not from the stored
				// selection table.
				int primaryKeyColumnIndex = TableBuilder.getPrimaryKeyColumnIndex(sourceProvider.getMetaData());
				Data primaryKey = row.getData(primaryKeyColumnIndex);

				TreeSelectionFieldTreePath treePath = model.getSelection();

				// The cast requires the tree model's objects to be
				// ScriptTableTreeViewModel.TreeNode instances.
				if (treePath.isEmpty() || !Util.equals(((ScriptTableTreeViewModel.TreeNode) model.toObject(treePath)).getValue(), primaryKey)) {
					// the tree shows no or another value: select the selected value if it is still in the base table
					List<Data> columnValues = getColumnValues(primaryKeyColumnIndex);
					if (columnValues.contains(primaryKey)) {
						// The node to select is looked up from the stored selection value through
						// the field.
						model.setSelection(model.toTreePath(treeField.findNode(selection)));
					} else {
						clearSelection();
					}
				} else {
					// A tree selection already on this primary key is set again unchanged.
					model.setSelection(treePath);
				}
			}
		}
	}

	final void setSelectedData(@Nullable Data data) {
		Data oldValue = sourceProvider.getSelectedValues().get(0);
		if (data == null) {
			// A null request becomes the NIL of the old value's data type, so the stored column
			// keeps a typed value.
			data = oldValue.getDataType().NIL();
		}
		if (!Util.equals(oldValue, data)) {
			sourceProvider.setSelectedValues(Arrays.asList(data));
		}
	}

	private void clearSelection() {
		// Index -1 removes the field's selection before the stored value is reset.
		treeField.setSelectedIndex(-1);
		setSelectedData(null);
	}

	/**
	 * Linear scan that returns the first row with an equal key, or null when no row has it.
	 */
	private MutableInputDataRow findRow(Data primaryKey) {
		ListBasedTable baseTable = sourceProvider.getBaseTable();
		int primaryKeyColumnIndex = TableBuilder.getPrimaryKeyColumnIndex(sourceProvider.getMetaData());
		for (Object row : baseTable) {
			MutableInputDataRow baseRow = (MutableInputDataRow) row;

			if (Util.equals(baseRow.getData(primaryKeyColumnIndex), primaryKey)) {
				return baseRow;
			}
		}

		return null;
	}

	private List<Data> getColumnValues(int columnIndex) {
		List<Data> ret = new ArrayList<>();
		// The raw cast requires every row of the base table to be a MutableInputDataRow.
		for (MutableInputDataRow row : (List<MutableInputDataRow>) (List) sourceProvider.getBaseTable().getRowList()) {
			ret.add(row.getData(columnIndex));
		}
		return ret;
	}
}
