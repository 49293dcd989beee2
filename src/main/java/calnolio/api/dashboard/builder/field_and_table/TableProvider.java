/*
 * Declares a source of an editable table with its row metadata, a way to replace that table, and
 * registration for data provider change listeners.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;

import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;

import calnolio.api.dashboard.fidataaccess.DataProvider;

public interface TableProvider {
  void registerListener(DataProvider.DataProviderListener listener);

  ListBasedTable<? extends Row> getEditableTable();

  DataRowMetaData getMetaData();

  void setTable(ListBasedTable table);
}
