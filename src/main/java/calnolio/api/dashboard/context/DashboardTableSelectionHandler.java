/*
 * Mirrors a table's selection into data-provider entries. Each table view key gets one
 * SelectionBinder, created by whichever registers first: the base table or a reference table or
 * field. The binder holds the bound table, the sink tables (each filled according to a
 * SelectionMode) and the keys that receive the focused row's primary key. A selection change, or a
 * change under the bound table's data key, rewrites all sinks and keys inside one
 * executeExclusively task. Sinks and keys added after a table is bound are filled at once; those
 * added earlier wait for bindTable.
 */
package calnolio.api.dashboard.context;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.datawrapper.data.ScriptTable;
import com.calnolio.lisa.widgets.table.TableCell;
import com.calnolio.lisa.widgets.table.TableSelection;

import java.awt.Point;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import ln.base_data.Data;
import ln.base_data.other.Unknown;

import calnolio.api.dashboard.DashboardTableReferenceField;
import calnolio.api.dashboard.DashboardTableReferenceTable;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.TableValueSourceType;
import calnolio.api.dashboard.data.ValueSourceType;
import calnolio.api.dashboard.fidataaccess.DataProvider;
import calnolio.api.dashboard.table.BaseTable;
import calnolio.api.dashboard.table.TableSelectionListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DashboardTableSelectionHandler {

    /**
     * Sink column that receives the row's index in the row source table.
     */
    public static final String ROW_INDEX_COLUMN_NAME = "RowIndex";

    /**
     * Sink column that receives the column's index in the column source table.
     */
    public static final String COLUMN_INDEX_COLUMN_NAME = "ColumnIndex";

    /**
     * Sink column that receives whether the row, column or cell holds the focus.
     */
    public static final String FOCUSED_COLUMN_NAME = "Focused";

    /**
     * Primary keys are copied into sink columns named prefix plus the source key column name; for
     * example, key column ID goes to Row_ID.
     */
    public static final String PRIMARY_KEY_ROW_PREFIX = "Row_";

    public static final String PRIMARY_KEY_COLUMN_PREFIX = "Column_";

    /**
     * One binder per table view node key, shared by the base table and by every reference table
     * and field that points at it.
     */
    private final Map<DashboardDataKey, SelectionBinder> selectionBinders = new HashMap<>();

    private final DashboardContext context;

    /**
     * Package-private; DefaultDashboardContext creates it and passes itself in.
     */
    DashboardTableSelectionHandler(DashboardContext context) {
        this.context = context;
    }

    /**
     * dataKey is the key whose changes trigger a refresh; tableViewNodeKey groups the table with
     * its reference sinks. Registering again under the same view key rebinds the existing binder
     * to the new table.
     */
    public void registerBaseTable(DashboardDataKey dataKey, DashboardDataKey tableViewNodeKey, @NotNull BaseTable table) {
        selectionBinders.computeIfAbsent(tableViewNodeKey, key -> new SelectionBinder(context))
                .bindTable(dataKey, table);
    }

    public void addReferenceTable(DashboardTableReferenceTable referenceTable) {
        // A source type without a matching mode gives null, and the reference table is then
        // ignored.
        SelectionMode selectionMode = SelectionMode.fromSourceType(referenceTable.getTableValueSourceType());
        if (selectionMode != null) {
            selectionBinders.computeIfAbsent(referenceTable.createBaseTableViewNodeKey(), key -> new SelectionBinder(context))
                    .addTableSink(referenceTable.getTableNodeKey(), selectionMode);
        }
    }

    public void addReferenceField(DashboardTableReferenceField referenceField) {
        // Only fields whose source is the selected row key are tracked; fields with other source
        // types are skipped.
        if (referenceField.getSelectedValueSourceType().equals(ValueSourceType.SelectedRowKey)) {
            selectionBinders.computeIfAbsent(referenceField.createBaseTableViewNodeKey(), key -> new SelectionBinder(context))
                    .addListKey(referenceField.getFieldNodeKey());
        }
    }

    /**
     * Listens to one bound table and pushes its selection into the registered sink tables and list
     * keys.
     */
    private static class SelectionBinder implements TableSelectionListener {

        private final Map<DashboardDataKey, SelectionMode> tableSinks = new HashMap<>();

        private final List<DashboardDataKey> listKeys = new ArrayList<>();

        /**
         * Null until bindTable runs; sinks and keys registered before then are stored but not
         * filled.
         */
        private BaseTable table;

        private final DashboardContext context;

        private SelectionBinder(DashboardContext context) {
            this.context = context;
        }

        @Override
        public void selectionChanged(@Nullable TableSelection changed) {
            // A null selection is ignored, so the sinks keep their previous content.
            if (changed != null) {
                updateAll(changed);
            }
        }

        private void bindTable(DashboardDataKey dataKey, BaseTable table) {
            // The data-provider listener is added only on the first bind, so rebinding does not
            // stack listeners. It always refreshes from whichever table is bound when it fires.
            if (this.table == null) {
                context.getDataProvider().addDataProviderListener(dataKey, (oldValue, newValue) -> refresh());
            }
            this.table = table;
            this.table.addSelectionListener(this);
            // Fills all existing sinks and keys from the new table's current selection.
            refresh();
        }

        private void addTableSink(DashboardDataKey tableKey, @NotNull SelectionMode selectionMode) {
            tableSinks.put(tableKey, selectionMode);
            if (table != null) {
                updateTable(tableKey, selectionMode, table.getSelection());
            }
        }

        private void addListKey(DashboardDataKey listKey) {
            listKeys.add(listKey);
            if (table != null) {
                publishSelection(Collections.singletonList(listKey), table.getSelection());
            }
        }

        /**
         * Runs only once a table is bound, because its callers are bindTable and the listener that
         * bindTable adds.
         */
        private void refresh() {
            updateAll(table.getSelection());
        }

        private void updateAll(TableSelection tableSelection) {
            context.getDashboardTaskEngine().executeExclusively(() -> {
                tableSinks.forEach((key, mode) -> updateTable(key, mode, tableSelection));
                publishSelection(listKeys, tableSelection);
            });
        }

        /**
         * Clears the sink, refills it from the current selection and stores it again under its key
         * with setTable. The sink, row and column keys must each resolve to a ScriptTable, because
         * of the casts.
         */
        private void updateTable(DashboardDataKey tableKey, SelectionMode selectionMode, TableSelection tableSelection) {
            ScriptTable sinkTable = (ScriptTable) context.getDataProvider().getTable(tableKey);
            ScriptTable rowTable = (ScriptTable) context.getDataProvider().getTable(table.getRowTableKey());
            ScriptTable colTable = (ScriptTable) context.getDataProvider().getTable(table.getColumnTableKey());
            sinkTable.clear();
            selectionMode.apply(table, rowTable, colTable, sinkTable, tableSelection);
            context.getDataProvider().setTable(tableKey, sinkTable);
        }

        private void publishSelection(List<DashboardDataKey> selectionKeys, TableSelection tableSelection) {
            // The selection value is computed once and written to every key; with no keys, no
            // table is read.
            if (!selectionKeys.isEmpty()) {
                DataProvider dataProvider = context.getDataProvider();
                Data data = selectionData(tableSelection);
                for (DashboardDataKey key : selectionKeys) {
                    dataProvider.setValue(key, data);
                }
            }
        }

        /**
         * Gives the focused row's value in the row table's single primary key column. A table with
         * zero or several primary key columns gives Unknown.NIL. With no focused cell, or an index
         * past the end of the row table, the result is the NIL value of the key column's data
         * type.
         */
        private Data selectionData(TableSelection tableSelection) {
            ScriptTable rowTable = (ScriptTable) context.getDataProvider().getTable(table.getRowTableKey());
            List<DataColumn> primaryKeyColumns = rowTable.getMetaData().getDataColumnList().stream()
                    .filter(DataColumn::isPrimaryKey)
                    .collect(Collectors.toList());
            if (primaryKeyColumns.size() != 1) {
                return Unknown.NIL;
            }
            String primaryKeyColumnName = primaryKeyColumns.get(0).getColumnName();
            int focusedIndex = focusedRowIndex(tableSelection, rowTable);
            if (rowTable.getRowCount() > focusedIndex && focusedIndex != -1) {
                return rowTable.getRow(focusedIndex).getData(primaryKeyColumnName);
            }
            return rowTable.getMetaData().getDataType(primaryKeyColumnName).NIL();
        }

        private int focusedRowIndex(TableSelection tableSelection, ScriptTable rowTable) {
            // Returns -1 when nothing is focused or the view row is negative; otherwise maps the
            // view row through the base table to the row table's index.
            if (tableSelection.getFocusedCell() == null) {
                return -1;
            }
            int row = tableSelection.getFocusedCell().getRow();
            return row >= 0 ? table.getRowIndexInSourceTable(rowTable, row) : -1;
        }

    }

    /**
     * Ways to turn a table's selection or visible area into sink rows; updateTable empties the
     * sink before apply runs.
     */
    private enum SelectionMode {

        SelectedRows {

            @Override
            void apply(BaseTable baseTable, ScriptTable rowTable, ScriptTable colTable, ScriptTable sinkTable, TableSelection selection) {
                // An empty row table or column table leaves the sink empty.
                if (rowTable.isEmpty() || colTable.isEmpty()) {
                    return;
                }
                // The TreeSet removes duplicate rows from multi-cell selections and keeps rows
                // ascending; for example, cells (2,0), (2,3) and (0,1) give rows 0 and 2, which
                // makes two sink rows.
                Set<Integer> selectedRows = new TreeSet<>();
                for (TableCell tableCell : selection.getSelectedCells()) {
                    selectedRows.add(tableCell.getRow());
                }

                // Focus is compared in view-row coordinates, the same coordinates the set holds.
                int focusedRow = selection.getFocusedCell() == null ? -1 : selection.getFocusedCell().getRow();

                for (int row : selectedRows) {
                    if (row < 0) {
                        continue;
                    }
                    int originRowIndex = baseTable.getRowIndexInSourceTable(rowTable, row);
                    MutableInputDataRow sinkRow = new MutableInputDataRow(sinkTable.getMetaData());
                    sinkRow.set(ROW_INDEX_COLUMN_NAME, originRowIndex);
                    sinkRow.set(FOCUSED_COLUMN_NAME, row == focusedRow);
                    copyPrimaryKey(PRIMARY_KEY_ROW_PREFIX, rowTable, originRowIndex, sinkRow);
                    sinkTable.add(sinkRow);
                }
            }

        },

        SelectedColumns {

            @Override
            void apply(BaseTable baseTable, ScriptTable rowTable, ScriptTable colTable, ScriptTable sinkTable, TableSelection selection) {
                // Columns are turned into original-table indexes before removing duplicates, so
                // the focus test below also compares original indexes.
                Set<Integer> selectedColumns = new TreeSet<>();
                for (TableCell tableCell : selection.getSelectedCells()) {
                    selectedColumns.add(baseTable.getOriginalTableColumnIndex(tableCell.getColumn()));
                }

                int focusedColumn = selection.getFocusedCell() == null
                        ? -1
                        : baseTable.getOriginalTableColumnIndex(selection.getFocusedCell().getColumn());

                for (int col : selectedColumns) {
                    int originColumnIndex = baseTable.getColumnIndexInSourceTable(colTable, col);
                    // Columns the base table cannot map into the column source table come back as
                    // -1 and are left out.
                    if (originColumnIndex != -1) {
                        MutableInputDataRow sinkRow = new MutableInputDataRow(sinkTable.getMetaData());
                        sinkRow.set(COLUMN_INDEX_COLUMN_NAME, originColumnIndex);
                        sinkRow.set(FOCUSED_COLUMN_NAME, col == focusedColumn);
                        copyPrimaryKey(PRIMARY_KEY_COLUMN_PREFIX, colTable, originColumnIndex, sinkRow);
                        sinkTable.add(sinkRow);
                    }
                }
            }

        },

        SelectedCells {

            @Override
            void apply(BaseTable baseTable, ScriptTable rowTable, ScriptTable colTable, ScriptTable sinkTable, TableSelection selection) {
                // Each point holds (view row, original column). The comparator orders by row and
                // then by column, and treats equal pairs as duplicates.
                Set<Point> selectedCells = new TreeSet<>((a, b) -> a.x == b.x ? a.y - b.y : a.x - b.x);
                for (TableCell tableCell : selection.getSelectedCells()) {
                    selectedCells.add(new Point(tableCell.getRow(), baseTable.getOriginalTableColumnIndex(tableCell.getColumn())));
                }

                TableCell focusedTableCell = selection.getFocusedCell();
                int focusedRow = focusedTableCell == null ? -1 : focusedTableCell.getRow();
                int focusedColumn = focusedTableCell == null
                        ? -1
                        : baseTable.getOriginalTableColumnIndex(focusedTableCell.getColumn());

                // Different view cells can map to the same source cell, so source cells already
                // written are skipped to keep one sink row per cell.
                Set<Point> addedCells = new HashSet<>();
                for (Point cell : selectedCells) {
                    int row = (int) cell.getX();
                    int originalColumnIndex = (int) cell.getY();
                    if (row < 0) {
                        continue;
                    }
                    int originRowIndex = baseTable.getRowIndexInSourceTable(rowTable, row);
                    int originColumnIndex = baseTable.getColumnIndexInSourceTable(colTable, originalColumnIndex);

                    Point originCell = new Point(originRowIndex, originColumnIndex);
                    if (originColumnIndex == -1 || addedCells.contains(originCell)) {
                        continue;
                    }

                    MutableInputDataRow sinkRow = new MutableInputDataRow(sinkTable.getMetaData());
                    sinkRow.set(ROW_INDEX_COLUMN_NAME, originRowIndex);
                    sinkRow.set(COLUMN_INDEX_COLUMN_NAME, originColumnIndex);
                    // Focus is matched on view row and original column, the same coordinates
                    // stored in the set.
                    sinkRow.set(FOCUSED_COLUMN_NAME, row == focusedRow && originalColumnIndex == focusedColumn);
                    copyPrimaryKey(PRIMARY_KEY_ROW_PREFIX, rowTable, originRowIndex, sinkRow);
                    copyPrimaryKey(PRIMARY_KEY_COLUMN_PREFIX, colTable, originColumnIndex, sinkRow);
                    sinkTable.add(sinkRow);
                    addedCells.add(originCell);
                }
            }

        },

        ShownRows {

            @Override
            void apply(BaseTable baseTable, ScriptTable rowTable, ScriptTable colTable, ScriptTable sinkTable, TableSelection selection) {
                // Writes one sink row for every visible row, whether or not it is selected; only
                // the focus flag depends on the selection.
                int focusedRow = selection.getFocusedCell() == null ? -1 : selection.getFocusedCell().getRow();

                for (int row = 0; row < baseTable.getVisibleRowCount(); row++) {
                    MutableInputDataRow sinkRow = new MutableInputDataRow(sinkTable.getMetaData());
                    // There is no -1 filter here, unlike the column modes: an index outside the
                    // row table still gets a sink row, only without primary key values.
                    int originRowIndex = baseTable.getRowIndexInSourceTable(rowTable, row);
                    sinkRow.set(ROW_INDEX_COLUMN_NAME, originRowIndex);
                    sinkRow.set(FOCUSED_COLUMN_NAME, row == focusedRow);
                    copyPrimaryKey(PRIMARY_KEY_ROW_PREFIX, rowTable, originRowIndex, sinkRow);
                    sinkTable.add(sinkRow);
                }
            }

        },

        ShownColumns {

            @Override
            void apply(BaseTable baseTable, ScriptTable rowTable, ScriptTable colTable, ScriptTable sinkTable, TableSelection selection) {
                // Focus stays a view column and is compared with the loop's view column, whereas
                // SelectedColumns compares original indexes.
                int focusedColumn = selection.getFocusedCell() == null ? -1 : selection.getFocusedCell().getColumn();

                for (int col = 0; col < baseTable.getVisibleColumnCount(); col++) {
                    MutableInputDataRow sinkRow = new MutableInputDataRow(sinkTable.getMetaData());
                    int originColumnIndex = baseTable.getColumnIndexInSourceTable(colTable, baseTable.getOriginalTableColumnIndex(col));
                    if (originColumnIndex != -1) {
                        sinkRow.set(COLUMN_INDEX_COLUMN_NAME, originColumnIndex);
                        sinkRow.set(FOCUSED_COLUMN_NAME, col == focusedColumn);
                        copyPrimaryKey(PRIMARY_KEY_COLUMN_PREFIX, colTable, originColumnIndex, sinkRow);
                        sinkTable.add(sinkRow);
                    }
                }
            }

        };

        @Nullable
        private static SelectionMode fromSourceType(TableValueSourceType sourceType) {
            switch (sourceType) {
                case SelectedRows:
                    return SelectedRows;
                case SelectedColumns:
                    return SelectedColumns;
                case SelectedCells:
                    return SelectedCells;
                case ShownRows:
                    return ShownRows;
                case ShownColumns:
                    return ShownColumns;
            }
            return null;
        }

        abstract void apply(BaseTable baseTable, ScriptTable rowTable, ScriptTable colTable, ScriptTable sinkTable, TableSelection selection);

        /**
         * Copies each primary key column of the source row into the sink column named prefix plus
         * that column name, if the sink has such a column. Indexes out of range copy nothing. For
         * example, with prefix Row_ and key columns ID and Code, a sink that has only Row_ID gets
         * just ID.
         */
        void copyPrimaryKey(String prefix, ScriptTable sourceTable, int originIndex, MutableInputDataRow sinkRow) {
            if (originIndex < 0 || originIndex >= sourceTable.size()) {
                return;
            }
            for (DataColumn sourceColumn : sourceTable.getMetaData().getDataColumnList()) {
                if (!sourceColumn.isPrimaryKey()) {
                    continue;
                }
                String key = prefix + sourceColumn.getColumnName();
                if (sinkRow.getMetaData().containsColumn(key)) {
                    sinkRow.set(key, sourceTable.get(originIndex).getData(sourceColumn.getColumnName()));
                }
            }
        }

    }

}
