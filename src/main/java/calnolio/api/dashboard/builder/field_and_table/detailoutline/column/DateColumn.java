/*
 * Date column labelled "Datum" that edits values through the Date cell format from
 * CellFormatFactory and holds Date.NIL when cleared. The offered width and label index pass
 * through unchanged.
 */
package calnolio.api.dashboard.builder.field_and_table.detailoutline.column;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNCellFormatFactory;
import com.calnolio.lisa.widgets.table.LNTableCellType;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.other.UserDefinedDataType;
import ln.base_data.time.point.Date;

import calnolio.api.dashboard.builder.field_and_table.detailoutline.CellFormatFactory;

import org.jetbrains.annotations.NotNull;

public class DateColumn extends AbstractDetailOutlineColumn  {
  private final LNCellFormat cellFormat;
  /**
   * The footer value is the inherited label at index 0 and null everywhere else.
   */
  private final LNCellFormat footerCellFormat = LNCellFormatFactory.FORMAT_ROW_SUM_LEFT.cloneFormat();

  public DateColumn(int columnIndex, UIContext uiContext) {
    super(columnIndex);

    cellFormat = CellFormatFactory.getCellFormatForDataType(uiContext,
        UserDefinedDataType.valueOf(ln.base_data.time.point.Date.TYPE), null);
  }

  @Override
  public LNTableCellType getCellType() {
    // Builds a new "date" cell type on every call, unlike the columns that keep one static
    // instance, so callers should not rely on getting the same object twice.
    return new LNTableCellType("date");
  }

  @Override
  public LNCellFormat getCellFormat() {
    return cellFormat;
  }

  @Override
  public int getColumnLabelCellSpanning() {
    return 1;
  }

  @Override
  public LNCellFormat getFooterCellFormat() {
    return footerCellFormat;
  }

  @Override
  public Data getColumnLabel() {
    return UIText.DE("Datum");
  }

  @Override
  public int getColumnIndexToAdjust(int columnIndex) {
    return columnIndex;
  }

  @Override
  public int getColumnWidth(int columnWidth) {
    return columnWidth;
  }

  @Override
  @NotNull
  public Data getNilValue() {
    // setValue writes this value when it is given null.
    return ln.base_data.time.point.Date.NIL;
  }
}
