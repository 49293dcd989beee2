/*
 * Declares what a source element configuration supplies: a base table and its row metadata,
 * listeners for table and value changes, selected values that can be read and replaced, and the
 * backing data provider.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;

import java.util.List;

import ln.base_data.Data;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;

import calnolio.api.dashboard.fidataaccess.DataProvider;

public interface SourceElementConfigurationProvider {
  ListBasedTable<? extends Row> getBaseTable();

  void registerBaseTableListener(DataProvider.DataProviderListener listener);

  DataRowMetaData getMetaData();

  void registerValueListener(DataProvider.DataProviderListener listener);

  void setSelectedValues(List<Data> values);

  List<Data> getSelectedValues();

  DataProvider getDataProvider();
}
