/*
 * Exposes one DataProvider table, selected by a fixed data key, as a TableProvider. Reading the
 * table, replacing it and registering listeners all go straight to the provider under that same
 * key.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;

import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;

import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;

/**
 * Provider for input-tables coming from the dashboard.
 *
 */
public class DashboardTableProvider implements TableProvider {

    private final DataProvider dataProvider;
    private final DashboardDataKey dataKey;
    private final DataRowMetaData metaData;

    public DashboardTableProvider(DataProvider dataProvider, DashboardDataKey dataKey, DataRowMetaData metaData) {
        this.dataProvider = dataProvider;
        this.dataKey = dataKey;
        this.metaData = metaData;
    }

    @Override
    public void registerListener(DataProvider.DataProviderListener listener) {
        dataProvider.addDataProviderListener(dataKey, listener);
    }

    @Override
    public ListBasedTable<? extends Row> getEditableTable() {
        // Returns the provider's table as is; this class adds no copy or decorator.
        return dataProvider.getTable(dataKey);
    }

    @Override
    public void setTable(ListBasedTable table) {
        dataProvider.setTable(dataKey, table);
    }

    @NotNull
    @Override
    public DataRowMetaData getMetaData() {
        // Null metadata passed at construction is replaced by DataRowMetaData.EMPTY, which keeps
        // the @NotNull contract.
        return metaData != null ? metaData : DataRowMetaData.EMPTY;
    }
}
