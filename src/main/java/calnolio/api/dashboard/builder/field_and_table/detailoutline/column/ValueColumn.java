/*
 * Numeric value column whose data type is chosen by the caller and drives the cell format, the nil
 * value and the footer total. Monetary items get their own DataField editor with a decimal-places
 * hint. The label can span one or two cells, and the width never falls below 50.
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

public class ValueColumn extends AbstractDetailOutlineColumn {
  private static final int MIN_WIDTH = 50;
  /**
   * The same two-digit formatted number cell type is used whatever the data type or decimals are.
   */
  private static final LNTableCellType cellType =
      LNTableCellType.FORMATTED_NUMBER_CELL_TYPE_TWO_DIGITS;
  private final LNCellFormat footerCellFormat = LNCellFormatFactory.FORMAT_ROW_SUM_RIGHT.cloneFormat();
  private final LNCellFormat cellFormat;
  private DataType dataType;
  private boolean labelSpanning;

  /**
   * @param decimals only required for MonetaryItem data type
   */
  public ValueColumn(int columnIndex, UIContext uiContext, DataType dataType, Int32 decimals,
      boolean labelSpanning) {
    super(columnIndex);
    this.dataType = dataType;
    this.labelSpanning = labelSpanning;
    // The format is taken from DataFieldCellFormatFactory for the given type directly, not through
    // CellFormatFactory.
    cellFormat = DataFieldCellFormatFactory.getCellFormat(uiContext, dataType).cloneFormat();

    // decimals is read only in this branch, so it must be non-null for MonetaryItem.TYPE and may
    // be null for any other type.
    if (dataType.equals(MonetaryItem.TYPE)) {
      DataField dataField = new DataField(uiContext,
          UserDefinedDataType.valueOf(dataType),
          DataField.FieldMode.CELL);
      dataField.addRenderingHint(new MonetaryItemRenderingHint(decimals.intValue()));
      cellFormat.setCellEditor(dataField);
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
    // Returns two when labelSpanning is set, so the label covers two cells.
    return labelSpanning ? 2 : 1;
  }

  @Override
  public Object getFooterValue(List<MutableInputDataRow> dataRows) {
    // Replaces the inherited label with the column total; for a non-numeric data type
    // calculateColumnSum gives null.
    return calculateColumnSum(dataRows);
  }

  @Override
  public LNCellFormat getFooterCellFormat() {
    return footerCellFormat;
  }

  @Override
  public Data getColumnLabel() {
    return UIText.DE("Wert");
  }

  @Override
  public int getColumnIndexToAdjust(int columnIndex) {
    return columnIndex;
  }

  @Override
  public int getColumnWidth(int columnWidth) {
    // Clamps the width to MIN_WIDTH, so 30 becomes 50 and 80 stays 80.
    return columnWidth < MIN_WIDTH ? MIN_WIDTH : columnWidth;
  }

  @Override
  @NotNull
  public Data getNilValue() {
    return dataType.NIL();
  }
}
