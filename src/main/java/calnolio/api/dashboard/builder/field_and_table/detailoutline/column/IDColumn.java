/*
 * Text column labelled "Abstimm-ID" that can act as master column, where the empty master row
 * reuses the same string cell type and Text format as its ordinary cells. The cell format comes
 * from CellFormatFactory with a DataField editor in cell mode.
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

public class IDColumn extends AbstractDetailOutlineColumn implements MasterDetailOutlineColumn {
  private final LNCellFormat cellFormat;
  private final LNCellFormat footerCellFormat = LNCellFormatFactory.FORMAT_ROW_SUM_LEFT.cloneFormat();

  public IDColumn(int columnIndex, UIContext uiContext) {
    super(columnIndex);

    // Null decimal places are accepted because the factory reads them only for monetary types.
    cellFormat = CellFormatFactory.getCellFormatForDataType(uiContext,
        UserDefinedDataType.valueOf(Text.TYPE), null);
  }

  @Override
  public LNTableCellType getCellType() {
    // Returns the library's string cell type directly rather than from a static field;
    // getCellTypeForMasterColumnInEmptyRow returns the same one.
    return LNTableCellType.STRING_CELL_TYPE;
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
    return UIText.DE("Abstimm-ID");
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
    return cellFormat;
  }

  @Override
  public LNTableCellType getCellTypeForMasterColumnInEmptyRow() {
    return LNTableCellType.STRING_CELL_TYPE;
  }

  @Override
  @NotNull
  public Data getNilValue() {
    // setValue also stores this value when it is given null.
    return Text.NIL;
  }

}
