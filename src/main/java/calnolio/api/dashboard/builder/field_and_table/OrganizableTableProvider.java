/*
 * Serves a DataProvider table wrapped in a filter decorator over a sort decorator, and keeps that
 * view and the provider's underlying table in step. The constructor registers this object as a
 * listener on the table key. The first getEditableTable call wraps the current table. From then
 * on, each valuesChanged call syncs the decorator using the last row snapshot and then copies a
 * fresh snapshot. setTable pushes new data through the existing decorator and stores the
 * underlying table back in the provider, so it relies on getEditableTable having run first.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.InputDataRow;
import com.calnolio.lisa.datawrapper.data.MutableInputListBasedTable;
import com.calnolio.lisa.datawrapper.data.ScriptTable;
import com.calnolio.lisa.datawrapper.data.TableFilterDecorator;
import com.calnolio.lisa.datawrapper.data.TableSortDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;

import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class OrganizableTableProvider implements TableProvider, DataProvider.DataProviderListener {

    private final DataProvider dataProvider;
    public final DashboardDataKey tableKey;
    private final DataRowMetaData metaData;
    /**
     * Stays null until the first getEditableTable call; valuesChanged does nothing while it is
     * null.
     */
    private MutableInputListBasedTable decoratedTable;
    /**
     * Copy of the original row list taken after each sync or setTable, handed to the next sync
     * call.
     */
    private List<InputDataRow> rows;

    public OrganizableTableProvider(DataProvider dataProvider, DashboardDataKey tableKey, DataRowMetaData metaData) {
        this.dataProvider = dataProvider;
        this.tableKey = tableKey;
        this.metaData = metaData;

        dataProvider.addDataProviderListener(tableKey, this);
    }

    @Override
    public void registerListener(DataProvider.DataProviderListener listener) {
        dataProvider.addDataProviderListener(tableKey, listener);
    }

    @Override
    public ListBasedTable<? extends Row> getEditableTable() {
        if (decoratedTable == null) {
            // The provider's table must be a MutableInputListBasedTable, or the cast throws
            // ClassCastException.
            MutableInputListBasedTable table = (MutableInputListBasedTable)dataProvider.getTable(tableKey);
            decoratedTable = wrapTable(table);
            // Calling valuesChanged right after wrapping syncs the new decorator and records its
            // first row snapshot.
            valuesChanged(table, decoratedTable);
        }
        return decoratedTable;
    }

    @NotNull
    private TableFilterDecorator wrapTable(MutableInputListBasedTable table) {
        // Filtering wraps sorting, which wraps the raw table.
        final TableFilterDecorator decorator = new TableFilterDecorator(new TableSortDecorator(table));

        // On the first wrap decoratedTable is still null, so there are no properties to copy.
        if (decoratedTable != null) {
            // carry the properties of the previous decorator over to the new one
            final HashMap map = new HashMap<>();
            decoratedTable.fillAdditionalProperties(map);
            decorator.setAdditionalProperties(map);
        }

        return decorator;
    }

    @Override
    public void setTable(ListBasedTable table) {
        // A ScriptTable first gets a fresh decorator that carries the current decorator's
        // properties. Any other table must already be a MutableInputListBasedTable.
        if (table instanceof ScriptTable) {
            table = wrapTable((MutableInputListBasedTable) table);
        }
        // The existing decorator is updated in place, so getEditableTable keeps returning the same
        // object.
        decoratedTable.updateWithDataFrom((MutableInputListBasedTable) table);
        final ScriptTable originalTable = (ScriptTable) decoratedTable.getOriginalTable();
        rows = new ArrayList<>(originalTable);
        // The unwrapped original table, not the decorator, goes back into the provider under
        // tableKey.
        dataProvider.setTable(tableKey, originalTable);
    }

    @NotNull
    @Override
    public DataRowMetaData getMetaData() {
        return metaData != null ? metaData : DataRowMetaData.EMPTY;
    }

    @Override
    public void valuesChanged(@Nullable Object source, Object target) {
        // Before the first getEditableTable there is nothing to sync; that call wraps the current table.
        if (decoratedTable == null) {
            return;
        }
        // sync receives the snapshot from the previous sync or setTable. A new copy is then taken
        // so that later changes to the original list do not alter it.
        decoratedTable.sync(rows);
        rows = new ArrayList<>(decoratedTable.getOriginalRowList());
    }
}
