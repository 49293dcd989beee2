/*
 * Describes a value column of the detail outline whose label picks one of two texts by the
 * useValuationCurrency flag. The column supplies its cell type, a cell format derived from its
 * data type, a label spanning two cells, a summed footer, a minimum width and a typed empty value.
 * The constructor prepares both formats once, and the getters return those same objects on every
 * call. For MonetaryItem data, the cell format also gets a cell-mode DataField editor carrying the
 * requested number of fraction digits.
 */
package calnolio.api.dashboard.builder.field_and_table.detailoutline.column;

import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.field.datafield.DataField;
import com.calnolio.lisa.widgets.field.datafield.DataFieldCellFormatFactory;
import com.calnolio.lisa.widgets.field.datafield.renderinghints.MonetaryItemRenderingHint;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNCellFormatFactory;
import com.calnolio.lisa.widgets.table.LNTableCellType;

import java.util.List;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.i18n.UIText;
import ln.base_data.num.Int32;
import ln.base_data.num.MonetaryItem;
import ln.base_data.other.UserDefinedDataType;

import org.jetbrains.annotations.NotNull;

public class ValueInCurrencyColumn extends AbstractDetailOutlineColumn {

    private static final int MIN_COLUMN_WIDTH = 50;
    private static final LNTableCellType cellType = LNTableCellType.FORMATTED_NUMBER_CELL_TYPE_TWO_DIGITS;
    private final LNCellFormat footerCellFormat = LNCellFormatFactory.FORMAT_ROW_SUM_RIGHT.cloneFormat();
    private final LNCellFormat cellFormat;
    /**
     * Selects the label text in getColumnLabel and is set only by the constructor.
     */
    private boolean useValuationCurrency;
    private final DataType dataType;

    public ValueInCurrencyColumn(int index, boolean useValuationCurrency, UIContext uiContext, Int32 fractionDigits,
                                 DataType dataType) {
        super(index);
        this.useValuationCurrency = useValuationCurrency;
        this.dataType = dataType;

        // The format depends only on the data type. A cell editor is attached below only for
        // MonetaryItem, so every other type keeps the format as obtained here.
        cellFormat = DataFieldCellFormatFactory.getCellFormat(uiContext, dataType).cloneFormat();
        if (dataType.equals(MonetaryItem.TYPE)) {
            // The editor is built in CELL mode for the same data type. fractionDigits is unboxed
            // with intValue, so it must be non-null whenever the type is MonetaryItem.
            DataField cellEditor = new DataField(uiContext, UserDefinedDataType.valueOf(dataType), DataField
                    .FieldMode.CELL);
            cellEditor.addRenderingHint(new MonetaryItemRenderingHint(fractionDigits.intValue()));
            cellFormat.setCellEditor(cellEditor);
        }
    }

    @Override
    public LNTableCellType getCellType() {
        return cellType;
    }

    @Override
    public LNCellFormat getCellFormat() {
        return cellFormat;
    }

    @Override
    public int getColumnLabelCellSpanning() {
        // The column label occupies two table cells.
        return 2;
    }

    @Override
    public Object getFooterValue(List<MutableInputDataRow> rows) {
        // The footer shows the sum over the given rows, computed by the inherited
        // calculateColumnSum.
        return calculateColumnSum(rows);
    }

    @Override
    public LNCellFormat getFooterCellFormat() {
        return footerCellFormat;
    }

    @Override
    @NotNull
    public Data getColumnLabel() {
        return useValuationCurrency ? UIText.DE("Wert in BW") : UIText.DE("Wert in TW");
    }

    @Override
    public int getColumnIndexToAdjust(int columnId) {
        return columnId;
    }

    @Override
    public int getColumnWidth(int columnWidth) {
        // Enforces a floor of MIN_COLUMN_WIDTH. A requested 30 becomes 50, while 80 stays 80.
        return columnWidth < MIN_COLUMN_WIDTH ? MIN_COLUMN_WIDTH : columnWidth;
    }

    @Override
    @NotNull
    public Data getNilValue() {
        // Empty cells get the NIL of the column's own data type, the same type the cell format was
        // built for.
        return dataType.NIL();
    }
}
