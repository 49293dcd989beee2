package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.datawrapper.data.ScriptTable;

import java.util.ArrayList;
import java.util.List;

import ln.base_data.Data;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;

import calnolio.api.dashboard.configuration.TableDefinition;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Source for a selection element backed by a table variable. Selected values are stored in the
 * primary key column of the table under tableKey, and the choices come from the reference table
 * provider of that column.
 */
class TableSourceConfigurationProvider implements SourceElementConfigurationProvider {

	private final DataProvider dataProvider;
	@NotNull
	private final TableDefinition tableDefinition;
	private final DashboardDataKey tableKey;
	private final DataRowMetaData rowMetaData;
	private final int primaryKeyIndex;

	TableSourceConfigurationProvider(DataProvider dataProvider, @NotNull TableDefinition tableDefinition) {
		this.dataProvider = dataProvider;
		this.tableDefinition = tableDefinition;
		this.tableKey = tableDefinition.getTableKey();
		this.rowMetaData = tableDefinition.getDataRowMetaData();
		this.primaryKeyIndex = TableBuilder.getPrimaryKeyColumnIndex(rowMetaData);
	}

	@Override
	public ListBasedTable<? extends Row> getBaseTable() {
		// Without a reference table provider, an empty ScriptTable is returned, so callers can
		// iterate without a null check.
		TableProvider tableProvider = tableDefinition.getReferenceTableProvider(primaryKeyIndex);
		return tableProvider != null ? tableProvider.getEditableTable() : new ScriptTable();
	}

	@Override
	public void registerBaseTableListener(DataProvider.DataProviderListener listener) {
		TableProvider tableProvider = tableDefinition.getReferenceTableProvider(primaryKeyIndex);
		if (null != tableProvider) {
			tableProvider.registerListener(listener);
		}
	}

	@Override
	public DataRowMetaData getMetaData() {
		TableProvider tableProvider = tableDefinition.getReferenceTableProvider(primaryKeyIndex);
		// Likewise, gives empty metadata when there is no reference table provider.
		return tableProvider != null ? tableProvider.getMetaData() : DataRowMetaData.EMPTY;
	}

	@Override
	public void registerValueListener(DataProvider.DataProviderListener listener) {
		dataProvider.addDataProviderListener(tableKey, listener);
	}

	@Override
	public void setSelectedValues(List<Data> values) {
		// Replaces the whole stored table, with one row per value, held in the key column. An
		// empty list stores an empty table.
		ScriptTable table = new ScriptTable();
		table.setMetaData(rowMetaData);
		for (Data value : values) {
			MutableInputDataRow row = new MutableInputDataRow(rowMetaData);
			row.set(primaryKeyIndex, value);
			table.add(row);
		}
		dataProvider.setTable(tableKey, table);
	}

	@Override
	public List<Data> getSelectedValues() {
		// Reads the key column of each row back in table order. An empty table gives an empty list.
		ListBasedTable table = dataProvider.getTable(tableKey);
		List<Data> data = new ArrayList<>();
		for (Object row : table) {
			data.add(((Row) row).getColumnData(primaryKeyIndex));
		}
		return data;
	}

	@Override
	public DataProvider getDataProvider() {
		return dataProvider;
	}
}
