/*
 * Free-text column labelled "Text" that can act as master column, using the data type builder cell
 * type for both ordinary cells and the empty master row. Its format is the Text format from
 * CellFormatFactory, and the offered width and label index pass through unchanged.
 */
package calnolio.api.dashboard.builder.field_and_table.detailoutline.column;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNCellFormatFactory;
import com.calnolio.lisa.widgets.table.LNTableCellType;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.other.UserDefinedDataType;
import ln.base_data.text.Text;

import calnolio.api.dashboard.builder.field_and_table.detailoutline.CellFormatFactory;

import org.jetbrains.annotations.NotNull;

public class TextColumn extends AbstractDetailOutlineColumn implements MasterDetailOutlineColumn {
  // TODO Why is there no renderer?
  private static final LNTableCellType cellType = LNTableCellType.DATA_TYPE_BUILDER_CELL_TYPE;
  private final LNCellFormat cellFormat;
  /**
   * The footer value is inherited: the label at index 0, and null everywhere else.
   */
  private final LNCellFormat footerCellFormat = LNCellFormatFactory.FORMAT_ROW_SUM_LEFT.cloneFormat();

  public TextColumn(int columnIndex, UIContext uiContext) {
    super(columnIndex);

    cellFormat = CellFormatFactory.getCellFormatForDataType(uiContext,
        UserDefinedDataType.valueOf(Text.TYPE), null);
  }

  @Override
  public LNTableCellType getCellType() {
    // The same static instance is returned by getCellTypeForMasterColumnInEmptyRow, so the two
    // always stay in step.
    return cellType;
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
    return UIText.DE("Text");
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
  public LNCellFormat getCellFormatForMasterColumnInEmptyRow() {
    // This is the same format object as getCellFormat returns, so changes to it also affect
    // ordinary cells.
    return cellFormat;
  }

  @Override
  public LNTableCellType getCellTypeForMasterColumnInEmptyRow() {
    return cellType;
  }

  @Override
  @NotNull
  public Data getNilValue() {
    return Text.NIL;
  }

}
