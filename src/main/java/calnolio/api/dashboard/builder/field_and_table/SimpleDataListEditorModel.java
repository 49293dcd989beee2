/*
 * List editor model for Data values of one user-defined type, shown in a single master column.
 * setList copies the given observable list into a private list, converting each element through
 * the data type. Every edit changes that copy and then fires fireModelChanged, and nothing is
 * written back to the source list. Inserted or set values that are not Data become the type's NIL
 * value.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.binding.collection.list.W_ObservableList;
import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.field.datafield.DataFieldCellFormatFactory;
import com.calnolio.lisa.widgets.table.LNCellFormat;

import java.util.ArrayList;
import java.util.List;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.other.UserDefinedDataType;

import org.jetbrains.annotations.NotNull;

public class SimpleDataListEditorModel<T extends Data> extends DelayedInitListEditorModel<T> {

    private final List<T> items = new ArrayList<>();

    private final UserDefinedDataType<T> dataType;

    private final UIContext uiContext;

    /**
     * The constructor is private, so instances come only from here, with T inferred from the data
     * type.
     */
    public static <S extends Data> SimpleDataListEditorModel<S> create(UIContext uiContext, UserDefinedDataType<S> dataType) {
        return new SimpleDataListEditorModel<>(uiContext, dataType);
    }

    private SimpleDataListEditorModel(UIContext uiContext, UserDefinedDataType<T> dataType) {
        // Column 0 is the master column, and it is the only column.
        super(0);
        this.uiContext = uiContext;
        this.dataType = dataType;
    }

    @Override
    public void setList(W_ObservableList<T> list) {
        items.clear();
        // Clearing first makes repeated setList calls replace the contents rather than append.
        list.map(dataType::accept).forEach(items::add);
        fireModelChanged();
    }

    public void insertRow(int rowIndex, Object rowKey) {
        // Example: inserting the String "abc" at index 2 stores dataType.NIL() at index 2 and
        // shifts later rows down by one.
        getList().add(rowIndex, rowKey instanceof Data ? dataType.accept((Data) rowKey) : dataType.NIL());
        fireModelChanged();
    }

    public Object getValue(int rowIndex, int viewColumnIndex) {
        return getList().get(rowIndex);
    }

    public void setValue(int rowKeyIndex, int viewColumnIndex, Object value) {
        getList().set(rowKeyIndex, value instanceof Data ? dataType.accept((Data) value) : dataType.NIL());
        fireModelChanged();
    }

    public LNCellFormat getCellFormat(int rowKeyIndex, int viewColumnIndex) {
        // Every cell gets the same format, built from the UI context and data type; the indices
        // are ignored.
        return DataFieldCellFormatFactory.getCellFormat(uiContext, dataType);
    }

    public LNCellFormat getCellFormatForMasterColumnInEmptyRow() {
        return getCellFormat(0, 0);
    }

    public @NotNull Data getColumnLabel(int viewRowLevelIndex, int viewColumnIndex) {
        // The header is a fixed UIText for every row level and column.
        return UIText.DE("Wert");
    }

    @Override
    protected List<T> getList() {
        return items;
    }
}
