/*
 * Debit/credit indicator for the value side, labelled "Wert", whose label spans two cells and
 * which reports a label index one below the given one. It gives no footer value and takes its
 * width from UILocaleManager instead of the offered width.
 */
package calnolio.api.dashboard.builder.field_and_table.detailoutline.column;

import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.locale.UILocaleManager;
import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNCellFormatFactory;
import com.calnolio.lisa.widgets.table.LNTableCellType;

import java.util.List;

import ln.base_data.Data;
import ln.base_data.other.DebitCredit;
import ln.base_data.other.UserDefinedDataType;
import ln.base_data.text.Text;

import calnolio.api.dashboard.builder.field_and_table.detailoutline.CellFormatFactory;

import org.jetbrains.annotations.NotNull;

public class ValueDebitCreditColumn extends AbstractDetailOutlineColumn {
  // TODO Why is there no renderer?
  private static final LNTableCellType cellType = new LNTableCellType("debitCredit");
  private final LNCellFormat cellFormat;
  /**
   * Footer format cloned from FORMAT_ROW_SUM_CENTER, though the footer value is always null.
   */
  private final LNCellFormat footerCellFormat = LNCellFormatFactory.FORMAT_ROW_SUM_CENTER.cloneFormat();

  public ValueDebitCreditColumn(int columnIndex, UIContext uiContext) {
    super(columnIndex);

    cellFormat = CellFormatFactory.getCellFormatForDataType(uiContext,
        UserDefinedDataType.valueOf(DebitCredit.TYPE), null);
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
    // Always 2, paired with getColumnIndexToAdjust returning one less than the given index, so 6
    // gives 5.
    return 2;
  }

  /**
   * Overrides the inherited footer, so nothing is summed and no label appears even at index 0.
   */
  @Override
  public Object getFooterValue(List<MutableInputDataRow> dataRows) {
    // TODO Can we sum these values?
    return null;
  }

  @Override
  public LNCellFormat getFooterCellFormat() {
    return footerCellFormat;
  }

  @Override
  public Data getColumnLabel() {
    // TODO Instead, find a CaptionCellType that renders 'Wert'
    return Text.valueOf("Wert");
  }

  @Override
  public int getColumnIndexToAdjust(int columnIndex) {
    return columnIndex - 1;
  }

  @Override
  public int getColumnWidth(int columnWidth) {
    // Ignores columnWidth, so every debit/credit column gets the same locale-derived width.
    return UILocaleManager.getInstance().calcActualDebitCreditWidth();
  }

  @Override
  @NotNull
  public Data getNilValue() {
    // setValue stores this value when it is given null.
    return DebitCredit.NIL;
  }

}
