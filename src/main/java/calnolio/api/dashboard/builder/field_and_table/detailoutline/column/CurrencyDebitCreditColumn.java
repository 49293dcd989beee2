/*
 * Debit/credit indicator column whose label and cell type depend on alternateLabel, which is fixed
 * at construction. It gives no footer value, takes its width from UILocaleManager whatever width
 * is offered, and reports a label index one below the given one.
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

public class CurrencyDebitCreditColumn extends AbstractDetailOutlineColumn {
  // TODO Why is there no renderer?
  private static final LNTableCellType cellType = new LNTableCellType("debitCredit");
  private final LNCellFormat cellFormat;
  /**
   * Footer format cloned from FORMAT_ROW_SUM_CENTER, though the footer value is always null.
   */
  private final LNCellFormat footerCellFormat = LNCellFormatFactory.FORMAT_ROW_SUM_CENTER.cloneFormat();
  private boolean alternateLabel;

  public CurrencyDebitCreditColumn(int columnIndex, boolean alternateLabel, UIContext uiContext) {
    super(columnIndex);
    this.alternateLabel = alternateLabel;
    cellFormat = CellFormatFactory.getCellFormatForDataType(uiContext,
        UserDefinedDataType.valueOf(DebitCredit.TYPE), null);
  }

  @Override
  public LNTableCellType getCellType() {
    // With alternateLabel true the method returns null instead of the shared "debitCredit" type,
    // so callers must accept a missing cell type.
    if (alternateLabel) {
      // What about a cell type that renders 'S/H BW'?
      return null;
    }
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

  /**
   * Overrides the inherited footer, so even at index 0 this column shows no label and nothing is
   * summed.
   */
  @Override
  public Object getFooterValue(List<MutableInputDataRow> dataRows) {
    // TODO Can we sum DebbitCredit values?
    return null;
  }

  @Override
  public LNCellFormat getFooterCellFormat() {
    return footerCellFormat;
  }

  @Override
  public Data getColumnLabel() {
    // TODO Instead, find a CaptionCellType that renders 'S/H TW' or 'S/H BW'
    return alternateLabel ? Text.valueOf("S/H BW") : Text.valueOf("S/H TW");
  }

  @Override
  public int getColumnIndexToAdjust(int columnIndex) {
    // Returns one less than the given index, so 5 gives 4.
    return columnIndex - 1;
  }

  @Override
  public int getColumnWidth(int columnWidth) {
    // The incoming width is ignored, so every instance gets the same locale-derived debit/credit
    // width.
    return UILocaleManager.getInstance().calcActualDebitCreditWidth();
  }

  @Override
  @NotNull
  public Data getNilValue() {
    return DebitCredit.NIL;
  }
}
