/*
 * Text column labelled "Bezeichnung" for account descriptions, with a Text cell format from
 * CellFormatFactory and the offered width and label index passed through unchanged. Unlike the
 * account code column, it has no empty-row master behaviour.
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

public class AccountDescriptionColumn extends AbstractDetailOutlineColumn {
  private static final LNTableCellType cellType = LNTableCellType.STRING_CELL_TYPE;
  private final LNCellFormat cellFormat;
  /**
   * The footer shows the inherited label only when this column sits at index 0; otherwise the
   * footer value is null.
   */
  private final LNCellFormat footerCellFormat = LNCellFormatFactory.FORMAT_ROW_SUM_LEFT.cloneFormat();

  public AccountDescriptionColumn(int columnIndex, UIContext uiContext) {
    super(columnIndex);

    // The Text format gets a DataField editor in cell mode, and the null decimals are read only
    // for monetary types.
    cellFormat = CellFormatFactory.getCellFormatForDataType(uiContext,
        UserDefinedDataType.valueOf(Text.TYPE), null);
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
    return 1;
  }

  @Override
  public LNCellFormat getFooterCellFormat() {
    return footerCellFormat;
  }

  @Override
  public Data getColumnLabel() {
    return UIText.DE("Bezeichnung");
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
    return Text.NIL;
  }
}
