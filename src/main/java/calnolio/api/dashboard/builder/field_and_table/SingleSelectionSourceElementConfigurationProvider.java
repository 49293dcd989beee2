/*
 * Provides a selection source backed by a single value in a DataProvider. The selection is stored
 * under valueKey, and the base table comes either from a table definition or from a dimension.
 * getBaseTable and registerBaseTableListener use tableKey when it is set and fall back to
 * dimensionKey, so the constructor used decides the source. The selection is handled as a
 * one-element list, and setting it keeps only the first entry.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;

import java.util.Arrays;
import java.util.List;

import ln.base_data.Data;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;

import calnolio.api.dashboard.configuration.DimensionDefinition;
import calnolio.api.dashboard.configuration.FieldConfiguration;
import calnolio.api.dashboard.configuration.TableDefinition;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.fidataaccess.DataProvider;

public class SingleSelectionSourceElementConfigurationProvider implements SourceElementConfigurationProvider {
    private final DataProvider dataProvider;
    private final DashboardDataKey valueKey;
    /**
     * Not final because each constructor sets only its own subset of these fields; the rest stay
     * null.
     */
    private DashboardDataKey tableKey;
    private DataRowMetaData metaData;
    private DashboardDataKey dimensionKey;

    SingleSelectionSourceElementConfigurationProvider(DataProvider dataProvider, TableDefinition tableDefinition,
            FieldConfiguration fieldConfiguration) {
        this.dataProvider = dataProvider;
        tableKey = tableDefinition.getTableKey();
        valueKey = fieldConfiguration.getFieldNodeKey();
        // The table-based variant leaves dimensionKey null.
        metaData = tableDefinition.getDataRowMetaData();
    }

    /**
     * Dimension-based variant: only the dimension key and the value key are set, while tableKey
     * and metaData stay null. The base table is then the one under the dimension key.
     */
    SingleSelectionSourceElementConfigurationProvider(DataProvider dataProvider,
            FieldConfiguration fieldConfiguration, DimensionDefinition dimensionDefinition) {
        this.dataProvider = dataProvider;
        dimensionKey = dimensionDefinition.getDimensionKey();
        valueKey = fieldConfiguration.getFieldNodeKey();
    }

    @Override
    public ListBasedTable<? extends Row> getBaseTable() {
        // In the dimension-based variant tableKey is null, so the dimension's table is returned.
        return dataProvider.getTable(tableKey != null ? tableKey : dimensionKey);
    }

    @Override
    public void registerBaseTableListener(DataProvider.DataProviderListener listener) {
        dataProvider.addDataProviderListener(tableKey != null ? tableKey : dimensionKey, listener);
    }

    @Override
    public DataRowMetaData getMetaData() {
        // Null in the dimension-based variant.
        return metaData;
    }

    @Override
    public void registerValueListener(DataProvider.DataProviderListener listener) {
        dataProvider.addDataProviderListener(valueKey, listener);
    }

    @Override
    public void setSelectedValues(List<Data> dataList) {
        // An empty list clears the selection by storing the NIL value of the current value's data
        // type, so the type is kept. This requires the current value to be non-null, because
        // getDataType is called on it.
        if (dataList.isEmpty()) {
            Data emptySelection = getSelectedValues().get(0).getDataType().NIL();
            this.dataProvider.setValue(this.valueKey, emptySelection);
        } else {
            // Example: the list [a, b] stores a, and b is dropped.
            this.dataProvider.setValue(this.valueKey, dataList.get(0));
        }
    }

    @Override
    public List<Data> getSelectedValues() {
        // A fixed-size list with exactly one element, the provider's current value under valueKey.
        return Arrays.asList(new Data[]{this.dataProvider.getValue(this.valueKey)});
    }

    @Override
    public DataProvider getDataProvider() {
        return this.dataProvider;
    }
}
