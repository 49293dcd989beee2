package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.FilterCondition;
import com.calnolio.lisa.datawrapper.data.InputDataRow;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.datawrapper.data.MutableInputListBasedTable;
import com.calnolio.lisa.datawrapper.data.ScriptTable;
import com.calnolio.lisa.datawrapper.data.TableDecorator;
import com.calnolio.lisa.datawrapper.data.TableFilterDecorator;
import com.calnolio.lisa.datawrapper.data.TableSortDecorator;
import com.calnolio.lisa.report.SimpleTableReport;
import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.field.datafield.DataFieldCellFormatFactory;
import com.calnolio.lisa.widgets.listeditor.AbstractListEditorModel;
import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.table.LNCellContentFormatter;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNCellImage;
import com.calnolio.lisa.widgets.table.LNTable;
import com.calnolio.lisa.widgets.table.LNTableCell;
import com.calnolio.lisa.widgets.table.LNTableCellType;
import com.calnolio.lisa.widgets.table.LNTableSelection;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import ln.base_data.Data;
import ln.base_data.ParameterCategory;
import ln.base_data.SortableData;
import ln.base_data.i18n.UIName;
import ln.base_data.identifier.UUIDable;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.num.Int16;
import ln.base_data.other.Symbol;
import ln.base_data.text.Identifier;
import ln.base_data.text.Name;
import ln.base_data.text.Text;
import ln.base_locale.BaseLocaleManager;

import calnolio.api.dashboard.configuration.TableColumnsConfiguration;
import calnolio.api.dashboard.configuration.TableColumnsConfiguration.CellLookAndFeelType;
import calnolio.api.dashboard.configuration.TableDefinition;
import calnolio.api.dashboard.context.DashboardViewConfig;
import calnolio.api.dashboard.data.ValueSourceType;
import calnolio.api.dashboard.fidataaccess.DataProvider;
import calnolio.api.dashboard.table.BaseTable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * List editor model over the table of a {@link TableProvider}. Its rows are the rows of the
 * provider's editable table (for the organizable look the sort and filter decorators over it), its
 * columns the metadata columns the {@link TableColumnsConfiguration} shows, in metadata order.
 * Every edit, added, removed or moved row changes the table in place and is then written back
 * through {@link TableProvider#setTable}; changes of the table from outside are followed through the
 * provider's listener.
 * <p>
 * Column indexes: the list editor model methods ({@link #getValue}, {@link #getCellFormat},
 * {@link #getSymbol}, ...) take model columns, which count the non-scrollable columns. The sort and
 * filter methods and {@link #toOriginalColumnIndex} take view columns, as the list editor's table
 * and its popup actions give them (the non-scrollable columns left out). Report columns
 * ({@link #toSimpleTable}) are model columns.
 */
public class DashboardListEditorModel extends AbstractListEditorModel<InputDataRow> {

    /** Width and height of a preview image when the column has no fixed size. */
    private static final int DEFAULT_PREVIEW_SIZE = 32;

    private final UIContext uiContext;
    private final DashboardViewConfig viewConfig;
    private final UUIDable localizer;
    private final TableDefinition tableDefinition;
    private final TableProvider tableProvider;
    private final TableColumnsConfiguration configuration;
    private final DataRowMetaData metaData;
    private final List<Column> columns = new ArrayList<>();
    /** Set when the provider announced a change, so a write-back does not announce it twice. */
    private boolean changeAnnounced;

    /**
     * @param uiContext the context of cell editors and dialogs
     * @param viewConfig stores the popup settings of the selection fields of columns that choose
     *                   from a reference table
     * @param localizer the element the table belongs to; names those popup settings
     * @param dataProvider the data provider of the dashboard; the table itself is read and written
     *                     through the table provider
     * @param tableDefinition the value source of each column (by metadata index)
     * @param tableProvider reads and writes the table
     * @param configuration which columns show, their names, editability, looks and fixed sizes
     */
    public DashboardListEditorModel(
            @NotNull UIContext uiContext, @NotNull DashboardViewConfig viewConfig, @NotNull UUIDable localizer,
            @NotNull DataProvider dataProvider, @NotNull TableDefinition tableDefinition,
            @NotNull TableProvider tableProvider, @NotNull TableColumnsConfiguration configuration) {
        this(uiContext, viewConfig, localizer, tableDefinition, tableProvider, configuration,
                metaDataOf(tableProvider, tableDefinition));
    }

    private DashboardListEditorModel(
            UIContext uiContext, DashboardViewConfig viewConfig, UUIDable localizer, TableDefinition tableDefinition,
            TableProvider tableProvider, TableColumnsConfiguration configuration, DataRowMetaData metaData) {
        super(masterColumnIndex(metaData, configuration));
        this.uiContext = uiContext;
        this.viewConfig = viewConfig;
        this.localizer = localizer;
        this.tableDefinition = tableDefinition;
        this.tableProvider = tableProvider;
        this.configuration = configuration;
        this.metaData = metaData;
        for (int index : shownColumnIndexes(metaData, configuration)) {
            columns.add(new Column(index));
        }
        // Reading the table once lets a decorating provider wrap it before the first change event.
        tableProvider.getEditableTable();
        tableProvider.registerListener((oldValues, newValues) -> tableChanged());
    }

    /** The provider's metadata, or the table definition's when the provider has no columns. */
    @NotNull
    private static DataRowMetaData metaDataOf(TableProvider tableProvider, TableDefinition tableDefinition) {
        DataRowMetaData metaData = tableProvider.getMetaData();
        return metaData.getColumnCount() > 0 ? metaData : tableDefinition.getDataRowMetaData();
    }

    /** The configuration's number of a metadata column: looked up by the column's name, else its index. */
    private static int configurationIndex(DataRowMetaData metaData, TableColumnsConfiguration configuration, int index) {
        int configurationIndex = configuration.getConfigurationColumnIndex(Name.valueOf(metaData.getDataColumn(index).getColumnName()));
        return configurationIndex < 0 ? index : configurationIndex;
    }

    @NotNull
    private static List<Integer> shownColumnIndexes(DataRowMetaData metaData, TableColumnsConfiguration configuration) {
        List<Integer> shown = new ArrayList<>();
        for (int i = 0; i < metaData.getColumnCount(); i++) {
            if (configuration.isShowColumn(configurationIndex(metaData, configuration, i))) {
                shown.add(i);
            }
        }
        return shown;
    }

    /** The model column of the primary key, where new rows are started; 0 if it is not shown. */
    private static int masterColumnIndex(DataRowMetaData metaData, TableColumnsConfiguration configuration) {
        if (metaData.getColumnCount() == 0) {
            return 0;
        }
        return Math.max(0, shownColumnIndexes(metaData, configuration).indexOf(TableBuilder.getPrimaryKeyColumnIndex(metaData)));
    }

    // --- rows

    /** @return the rows shown: the provider's editable table (sorted and filtered if decorated). */
    @Override
    @SuppressWarnings("unchecked")
    protected List<InputDataRow> getList() {
        return (List<InputDataRow>) (List<?>) tableProvider.getEditableTable();
    }

    @Override
    public int getColumnCount() {
        return columns.size();
    }

    @Override
    @Nullable
    public Object getValue(int rowIndex, int columnIndex) {
        return columns.get(columnIndex).getValue(getList().get(rowIndex));
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return columns.get(columnIndex).isEditable() && getList().get(rowIndex) instanceof MutableInputDataRow;
    }

    @Override
    public void setValue(int rowIndex, int columnIndex, @Nullable Object value) {
        if (getList().get(rowIndex) instanceof MutableInputDataRow row && columns.get(columnIndex).setValue(row, value)) {
            writeBack();
        }
    }

    /** Adds a row whose master column holds the key; the other columns are NIL. */
    @Override
    public void insertRow(int rowIndex, @Nullable Object rowKey) {
        List<InputDataRow> rows = getList();
        if (rows instanceof ScriptTable table && table.getMetaData().getColumnCount() == 0) {
            // A table that has never held rows takes the configured columns.
            table.setMetaData(metaData);
        }
        MutableInputDataRow row = new MutableInputDataRow(metaData);
        if (!columns.isEmpty()) {
            columns.get(getMasterColumnIndex()).setValue(row, rowKey);
        }
        rows.add(Math.min(rowIndex, rows.size()), row);
        writeBack();
    }

    @Override
    public void removeRow(int rowIndex) {
        getList().remove(rowIndex);
        writeBack();
    }

    /**
     * Swaps two rows. A decorated table swaps them in its original table (rows are found by identity,
     * since equal rows may repeat); a sorted view therefore shows no change.
     */
    @Override
    public void moveRow(int fromIndex, int toIndex) {
        List<InputDataRow> rows = getList();
        if (rows instanceof TableDecorator table) {
            List<InputDataRow> originalRows = table.getOriginalRowList();
            int from = identityIndexOf(originalRows, rows.get(fromIndex));
            int to = identityIndexOf(originalRows, rows.get(toIndex));
            InputDataRow row = originalRows.get(from);
            originalRows.set(from, originalRows.get(to));
            originalRows.set(to, row);
            table.sync(null);
        } else {
            rows.set(fromIndex, rows.set(toIndex, rows.get(fromIndex)));
        }
        writeBack();
    }

    private static int identityIndexOf(List<InputDataRow> rows, InputDataRow row) {
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == row) {
                return i;
            }
        }
        return -1;
    }

    /** Hands the changed table to the provider, which stores it and tells the listeners. */
    private void writeBack() {
        changeAnnounced = false;
        tableProvider.setTable(tableProvider.getEditableTable());
        if (!changeAnnounced) {
            fireModelChanged();
        }
    }

    private void tableChanged() {
        // A decorated view is brought up to date before the editor reads it again.
        if (tableProvider.getEditableTable() instanceof MutableInputListBasedTable table) {
            table.sync(null);
        }
        changeAnnounced = true;
        fireModelChanged();
    }

    /**
     * Re-evaluates which columns may be edited (the configuration may answer differently now, e.g.
     * in edit mode) and tells the listeners, so the editor shows the cells accordingly.
     */
    public void updateUsableState() {
        columns.forEach(Column::updateEditable);
        fireModelChanged();
    }

    // --- columns and formats

    @Override
    @Nullable
    public LNCellFormat getCellFormat(int rowIndex, int columnIndex) {
        return columns.get(columnIndex).getCellFormat();
    }

    /** The master column's editable format, so that a new row's key can be entered. */
    @Override
    @Nullable
    public LNCellFormat getCellFormatForMasterColumnInEmptyRow() {
        return columns.isEmpty() ? null : columns.get(getMasterColumnIndex()).getEditableFormat();
    }

    @Override
    @NotNull
    public Data getColumnLabel(int rowLevelIndex, int columnIndex) {
        return columns.get(columnIndex).getLabel();
    }

    /** @return the metadata index of a view column, or {@link BaseTable#NO_SOURCE_COLUMN_INDEX}. */
    public int toOriginalColumnIndex(int viewColumnIndex) {
        Column column = viewColumn(viewColumnIndex);
        return column == null ? BaseTable.NO_SOURCE_COLUMN_INDEX : column.getOriginalColumnIndex();
    }

    @Nullable
    private Column viewColumn(int viewColumnIndex) {
        int columnIndex = viewColumnIndex + getNonScrollableColumnCount();
        return columnIndex >= 0 && columnIndex < columns.size() ? columns.get(columnIndex) : null;
    }

    /**
     * @param columnKey the key of a report column ({@link #toSimpleTable}, {@link #createReportForFilterDialog})
     * @throws IllegalArgumentException if no column has that key
     */
    @NotNull
    Column getColumn(@Nullable Object columnKey) {
        for (Column column : columns) {
            if (column.getColumnIdentifier().equals(columnKey)) {
                return column;
            }
        }
        throw new IllegalArgumentException("no column with key " + columnKey);
    }

    /** @return the read-only format of the report column with that key. */
    @NotNull
    public LNCellFormat getColumnCellFormat(@Nullable Object columnKey) {
        return getColumn(columnKey).getReadOnlyFormat();
    }

    /** @return how the cells of the report column with that key are copied and pasted. */
    @NotNull
    public LNTableCellType getColumnCellType(@Nullable Object columnKey) {
        return getColumn(columnKey).getCellType();
    }

    /** @return true for every report column: the report sorts any column. */
    public boolean isColumnSortable(int columnIndex) {
        return columnIndex >= 0 && columnIndex < columns.size();
    }

    /** @return true for the report columns when the table can be filtered. */
    public boolean isFilterableColumn(int columnIndex) {
        return isColumnSortable(columnIndex) && getTableFilterDecorator() != null;
    }

    // --- report

    /**
     * @return the shown columns and rows as a report: the column keys are the column identifiers,
     * the row keys the model row indexes (Integers)
     */
    @NotNull
    public SimpleTableReport toSimpleTable() {
        SimpleTableReport report = new SimpleTableReport();
        columns.forEach(column -> report.addColumn(column.getColumnIdentifier(), column.getLabel()));
        List<InputDataRow> rows = getList();
        for (int i = 0; i < rows.size(); i++) {
            InputDataRow row = rows.get(i);
            report.addRow(i, columns.stream().map(column -> column.getValue(row)).toArray());
        }
        return report;
    }

    /**
     * @return a one-column report of the distinct values of a view column in the unfiltered rows,
     * sorted; each row's key is its value
     */
    @NotNull
    public SimpleTableReport createReportForFilterDialog(int viewColumnIndex) {
        Column column = viewColumn(viewColumnIndex);
        SimpleTableReport report = new SimpleTableReport();
        if (column == null) {
            return report;
        }
        report.addColumn(column.getColumnIdentifier(), column.getLabel());
        TableFilterDecorator filter = getTableFilterDecorator();
        List<InputDataRow> rows = filter == null ? getList() : filter.getDecoratedTable();
        Set<Data> values = new LinkedHashSet<>();
        rows.forEach(row -> values.add(column.getValue(row)));
        DataFormatContext context = BaseLocaleManager.getDataFormatContext();
        values.stream().sorted((a, b) -> compare(a, b, context)).forEach(value -> report.addRow(value, value));
        return report;
    }

    /** NIL first; sortable values by their order, others by their display text. */
    private static int compare(Data a, Data b, DataFormatContext context) {
        boolean aNil = a == null || a.isNIL();
        boolean bNil = b == null || b.isNIL();
        if (aNil || bNil) {
            return Boolean.compare(!aNil, !bNil);
        }
        if (a instanceof SortableData sortableA && b instanceof SortableData sortableB) {
            return sortableA.compareTo(sortableB, context);
        }
        return context.compareNaturalLanguageText(DisplayDataFormatContextManager.toDisplayString(a),
                DisplayDataFormatContextManager.toDisplayString(b));
    }

    // --- sorting and filtering (view columns)

    /** @return the filter decorator of the table, or null when the table cannot be filtered. */
    @Nullable
    public TableFilterDecorator getTableFilterDecorator() {
        return getList() instanceof TableDecorator table ? table.findDecorator(TableFilterDecorator.class) : null;
    }

    @Nullable
    private TableSortDecorator getTableSortDecorator() {
        return getList() instanceof TableDecorator table ? table.findDecorator(TableSortDecorator.class) : null;
    }

    /**
     * Sorts the table by a view column; {@link TableSortDecorator.SortState#NONE} restores the
     * original order. Nothing happens when the table cannot be sorted.
     *
     * @param listEditor the editor showing this model; its focused row stays focused
     */
    public void sort(int viewColumnIndex, @NotNull TableSortDecorator.SortState sortState, @Nullable ListEditor listEditor) {
        TableSortDecorator sorter = getTableSortDecorator();
        Column column = viewColumn(viewColumnIndex);
        if (sorter != null && column != null) {
            changeView(listEditor, () -> sorter.sort(column.getOriginalColumnIndex(), sortState));
        }
    }

    /**
     * Sorts a column by its next state: none, ascending, descending, none again.
     *
     * @param columnIndex the model column, the non-scrollable columns counted
     */
    public void sortByNextSortState(int columnIndex, @Nullable ListEditor listEditor) {
        int viewColumnIndex = columnIndex - getNonScrollableColumnCount();
        TableSortDecorator sorter = getTableSortDecorator();
        Column column = viewColumn(viewColumnIndex);
        if (sorter != null && column != null) {
            switch (sorter.getSortState(column.getOriginalColumnIndex())) {
                case NONE:
                    sort(viewColumnIndex, TableSortDecorator.SortState.ASCENDING, listEditor);
                    break;
                case ASCENDING:
                    sort(viewColumnIndex, TableSortDecorator.SortState.DESCENDING, listEditor);
                    break;
                default:
                    sort(viewColumnIndex, TableSortDecorator.SortState.NONE, listEditor);
            }
        }
    }

    public boolean isColumnFiltered(int viewColumnIndex) {
        return getFilterCondition(viewColumnIndex) != null;
    }

    /** @return the filter of a view column, or null when it is not filtered. */
    @Nullable
    public FilterCondition getFilterCondition(int viewColumnIndex) {
        TableFilterDecorator filter = getTableFilterDecorator();
        Column column = viewColumn(viewColumnIndex);
        return filter == null || column == null ? null : filter.getFilterCondition(column.getOriginalColumnIndex());
    }

    /** Shows only the rows whose value in the view column is one of the allowed values. */
    public void putFilterCondition(int viewColumnIndex, @NotNull Object[] allowedValues, @Nullable ListEditor listEditor) {
        TableFilterDecorator filter = getTableFilterDecorator();
        Column column = viewColumn(viewColumnIndex);
        if (filter != null && column != null) {
            changeView(listEditor, () -> filter.putFilterCondition(column.getOriginalColumnIndex(), new FilterCondition(allowedValues)));
        }
    }

    public void removeFilterCondition(int viewColumnIndex, @Nullable ListEditor listEditor) {
        TableFilterDecorator filter = getTableFilterDecorator();
        Column column = viewColumn(viewColumnIndex);
        if (filter != null && column != null) {
            changeView(listEditor, () -> filter.removeFilterCondition(column.getOriginalColumnIndex()));
        }
    }

    /**
     * Changes the sorting or filtering: a running edit is committed first, and the focused row stays
     * focused where it is still shown.
     */
    private void changeView(@Nullable ListEditor listEditor, @NotNull Runnable change) {
        InputDataRow focusedRow = null;
        int focusedColumn = 0;
        if (listEditor != null) {
            LNTable table = listEditor.getLNTable();
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            LNTableCell focused = listEditor.getFocusedCell();
            List<InputDataRow> rows = getList();
            if (focused != null && focused.getRow() >= 0 && focused.getRow() < rows.size()) {
                focusedRow = rows.get(focused.getRow());
                focusedColumn = focused.getColumn();
            }
        }
        change.run();
        fireModelChanged();
        if (listEditor != null && focusedRow != null) {
            int row = identityIndexOf(getList(), focusedRow);
            if (row >= 0) {
                listEditor.getSelectionModel().setSelection(new LNTableSelection(row, focusedColumn), true, false);
            } else {
                listEditor.getSelectionModel().clearSelection(true);
            }
        }
    }

    /**
     * In a column label row: the sort direction and filter symbols of the column. Data cells have
     * none.
     */
    @Override
    @NotNull
    public Symbol getSymbol(int rowIndex, int columnIndex) {
        if (rowIndex < 0 || rowIndex >= getColumnLabelRowCount() || columnIndex < 0 || columnIndex >= columns.size()) {
            return Symbol.NIL;
        }
        int originalIndex = columns.get(columnIndex).getOriginalColumnIndex();
        TableSortDecorator sorter = getTableSortDecorator();
        Symbol sortSymbol = Symbol.NIL;
        if (sorter != null && sorter.getSortState(originalIndex) == TableSortDecorator.SortState.ASCENDING) {
            sortSymbol = Symbol.SORT_A_TO_Z_16;
        } else if (sorter != null && sorter.getSortState(originalIndex) == TableSortDecorator.SortState.DESCENDING) {
            sortSymbol = Symbol.SORT_Z_TO_A_16;
        }
        TableFilterDecorator filter = getTableFilterDecorator();
        Symbol filterSymbol = filter != null && filter.isColumnFiltered(originalIndex) ? Symbol.FILTER_16 : Symbol.NIL;
        return Symbol.createMultiSymbol(sortSymbol, filterSymbol);
    }

    /**
     * One shown column: a metadata column with its configuration, value source and formats.
     */
    final class Column implements ColumnDescriptor {
        private final int originalIndex;
        private final int configurationIndex;
        private final DataColumn dataColumn;
        private final ValueSourceType valueSourceType;
        private boolean editable;
        @Nullable
        private TableTreeSelectionField selectionField;
        @Nullable
        private LNCellContentFormatter contentFormatter;
        @Nullable
        private LNCellFormat editableFormat;
        @Nullable
        private LNCellFormat readOnlyFormat;

        Column(int originalIndex) {
            this.originalIndex = originalIndex;
            this.configurationIndex = configurationIndex(metaData, configuration, originalIndex);
            this.dataColumn = metaData.getDataColumn(originalIndex);
            this.valueSourceType = tableDefinition.getColumnValueSourceType(originalIndex);
            updateEditable();
        }

        /**
         * Editable when the configuration allows it and the value is entered here: system
         * variables, references and the focused row's key are set from elsewhere.
         */
        void updateEditable() {
            editable = configuration.isColumnEditable(configurationIndex)
                    && valueSourceType != ValueSourceType.Systemvariable && valueSourceType != ValueSourceType.Reference
                    && valueSourceType != ValueSourceType.SelectedRowKey;
        }

        boolean isEditable() {
            return editable;
        }

        @NotNull
        Data getLabel() {
            UIName name = configuration.getLocalizedColumnName(configurationIndex);
            return name == null || name.isNIL() ? Text.valueOf(dataColumn.getColumnName()) : name;
        }

        @Override
        public Name getColumnName() {
            return Name.valueOf(dataColumn.getColumnName());
        }

        @Override
        public Identifier getColumnIdentifier() {
            return Identifier.valueOf(dataColumn.getColumnName());
        }

        @Override
        public int getOriginalColumnIndex() {
            return originalIndex;
        }

        /** @return the format for the column's current editability. */
        @Override
        public LNCellFormat getCellFormat() {
            return editable ? getEditableFormat() : getReadOnlyFormat();
        }

        @Nullable
        LNCellContentFormatter getCellContentFormatter() {
            return getReadOnlyFormat().getCellContentFormatter();
        }

        /**
         * Columns that choose from a reference table (script table or FI data model source) edit
         * with a selection field of that table and show its node texts; the others edit with a data
         * field of the column's type.
         */
        @NotNull
        LNCellFormat getEditableFormat() {
            if (editableFormat == null) {
                editableFormat = DataFieldCellFormatFactory.getCellFormat(uiContext, dataColumn.getDataType());
                TableTreeSelectionField field = getSelectionField();
                if (field != null) {
                    editableFormat.setCellEditor(field);
                }
                editableFormat.setCellContentFormatter(getContentFormatter());
            }
            return editableFormat;
        }

        @NotNull
        LNCellFormat getReadOnlyFormat() {
            if (readOnlyFormat == null) {
                readOnlyFormat = DataFieldCellFormatFactory.getNonEditableCellFormat(dataColumn.getDataType());
                readOnlyFormat.setCellContentFormatter(getContentFormatter());
            }
            return readOnlyFormat;
        }

        @Nullable
        private TableTreeSelectionField getSelectionField() {
            if (selectionField == null && (valueSourceType == ValueSourceType.ScriptTable || valueSourceType == ValueSourceType.FI_DataModel)) {
                TableProvider referenceTableProvider = tableDefinition.getReferenceTableProvider(originalIndex);
                if (referenceTableProvider != null) {
                    selectionField = new TableTreeSelectionField(viewConfig, localizer, referenceTableProvider,
                            tableDefinition.getNotChoosableElementsHint(originalIndex), null, tableDefinition.getFICategoryHelper(originalIndex));
                }
            }
            return selectionField;
        }

        @NotNull
        private LNCellContentFormatter getContentFormatter() {
            if (contentFormatter == null) {
                CellLookAndFeelType look = configuration.getSelectedLookAndFeelType(configurationIndex);
                TableTreeSelectionField field = getSelectionField();
                if (look == CellLookAndFeelType.IMAGE || look == CellLookAndFeelType.PREVIEW) {
                    contentFormatter = new ImageContentFormatter(look == CellLookAndFeelType.PREVIEW,
                            size(configuration.getFixedCellWidth(configurationIndex)), size(configuration.getFixedCellHeight(configurationIndex)));
                } else if (field != null) {
                    contentFormatter = field.createCellFormatter();
                } else {
                    contentFormatter = value -> value instanceof Data data ? DisplayDataFormatContextManager.toDisplayString(data)
                            : value == null ? "" : value.toString();
                }
            }
            return contentFormatter;
        }

        @Override
        public Data getValue(InputDataRow row) {
            return originalIndex < row.getColumnCount() ? row.getData(originalIndex) : dataColumn.getDataType().NIL();
        }

        /**
         * Converts the value to the column's type and sets it.
         *
         * @return true if the row changed; false if it held that value or the value does not convert
         */
        @Override
        public boolean setValue(MutableInputDataRow row, @Nullable Object value) {
            Data old = getValue(row);
            try {
                row.set(originalIndex, value);
            } catch (IllegalArgumentException e) {
                return false;
            }
            return !Objects.equals(old, row.getData(originalIndex));
        }

        /** Images are not copied; text columns copy as strings, others as values of their type. */
        @Override
        public LNTableCellType getCellType() {
            if (getContentFormatter() instanceof ImageContentFormatter) {
                return LNTableCellType.NO_COPY_PASTE_SUPPORTED;
            }
            ParameterCategory category = dataColumn.getDataType().getCategory();
            return category == ParameterCategory.TEXT && getSelectionField() == null ? LNTableCellType.STRING_CELL_TYPE
                    : LNTableCellType.DATA_TYPE_BUILDER_CELL_TYPE;
        }
    }

    private static int size(@Nullable Int16 fixedSize) {
        return fixedSize == null || fixedSize.isNIL() ? -1 : fixedSize.intValue();
    }

    /**
     * Shows the image a cell value names (a file path or a file/jar URL): in its original size, or
     * as a preview scaled into the column's fixed size. Values that name no readable image show as
     * text.
     */
    private static final class ImageContentFormatter implements LNCellContentFormatter {
        private final boolean preview;
        private final int width;
        private final int height;
        private final Map<String, LNCellImage> images = new HashMap<>();

        ImageContentFormatter(boolean preview, int width, int height) {
            this.preview = preview;
            this.width = width;
            this.height = height;
        }

        @Override
        public String toString(@Nullable Object value) {
            return getImage(value) != null ? "" : value instanceof Data data ? DisplayDataFormatContextManager.toDisplayString(data)
                    : value == null ? "" : value.toString();
        }

        @Override
        @Nullable
        public LNCellImage getImage(@Nullable Object value) {
            String location = value instanceof Data data ? (data.isNIL() ? "" : data.stringValue()) : value == null ? "" : value.toString();
            if (location.isBlank()) {
                return null;
            }
            if (!images.containsKey(location)) {
                images.put(location, load(location));
            }
            return images.get(location);
        }

        @Nullable
        private LNCellImage load(String location) {
            try {
                File file = new File(location);
                URL url;
                if (file.isFile()) {
                    url = file.toURI().toURL();
                } else {
                    // Only local addresses: loading happens while the cell is drawn.
                    java.net.URI uri = new java.net.URI(location);
                    if (!"file".equals(uri.getScheme()) && !"jar".equals(uri.getScheme())) {
                        return null;
                    }
                    url = uri.toURL();
                }
                BufferedImage image = ImageIO.read(url);
                return image == null ? null : new CellImage(preview ? scale(image) : image);
            } catch (IOException | URISyntaxException | IllegalArgumentException e) {
                return null;
            }
        }

        /** Fits the image into the fixed size (default {@value #DEFAULT_PREVIEW_SIZE} pixels), keeping its aspect. */
        private Image scale(BufferedImage image) {
            int maxWidth = width > 0 ? width : DEFAULT_PREVIEW_SIZE;
            int maxHeight = height > 0 ? height : DEFAULT_PREVIEW_SIZE;
            double factor = Math.min((double) maxWidth / image.getWidth(), (double) maxHeight / image.getHeight());
            return image.getScaledInstance(Math.max(1, (int) (image.getWidth() * factor)), Math.max(1, (int) (image.getHeight() * factor)),
                    Image.SCALE_SMOOTH);
        }
    }

    private static final class CellImage extends ImageIcon implements LNCellImage {
        CellImage(Image image) {
            super(image);
        }
    }
}
