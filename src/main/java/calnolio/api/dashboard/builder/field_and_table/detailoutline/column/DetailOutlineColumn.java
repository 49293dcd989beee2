package calnolio.api.dashboard.builder.field_and_table.detailoutline.column;

import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNTableCellType;

import java.util.List;

import ln.base_data.Data;

import org.jetbrains.annotations.NotNull;

/**
 * One column of a detail outline table. It reads and writes its own cell in a MutableInputDataRow
 * and supplies the cell type, format, footer and label. The label span and the index to adjust are
 * set separately by each implementation. getNilValue must never be null, because the base setValue
 * stores it whenever it is given null.
 */
public interface DetailOutlineColumn {

  /**
   * Retrieves the data contained in this column from the given data row.
   *
   * @param dataRow - the data row.
   * @return the column data value.
   */
  Data getValue(MutableInputDataRow dataRow);

  /**
   * Sets the data contained in this column in the given data row.
   *
   * @param dataRow - the data row to modify.
   * @param value - the new value for the column.
   * @return true if the data row has been modified, otherwise false.
   */
  boolean setValue(MutableInputDataRow dataRow, Object value);

  /**
   * Retrieves the cell type for the cells within this column.
   *
   * @return the column cell type.
   */
  LNTableCellType getCellType();

  /**
   * Retrieves the cell format for the cells within this column.
   *
   * @return the column cell format.
   */
  LNCellFormat getCellFormat();

  /**
   * Retrieves the value for the footer cell within this column.
   *
   * @param dataRows - the rows to use for calculating the value.
   * @return the value of the footer cell.
   */
  Object getFooterValue(List<MutableInputDataRow> dataRows);

  /**
   * Retrieves the cell format for the footer cell within this column.
   *
   * @return the footer cell format.
   */
  LNCellFormat getFooterCellFormat();

  /**
   * Retrieves the number of cells that this column's label should span horizontally.
   *
   * @return the number of cells that column's label should span.
   */
  int getColumnLabelCellSpanning();

  /**
   * Retrieves the label for this column.
   *
   * @return the label for the column.
   */
  @NotNull
  Data getColumnLabel();

  /**
   * Retrieves the index of the column that the label cell associated with this column spans.
   *
   * @param columnIndex - the index of the column the label should start.
   * @return the index of the last column spanned by this column's label.
   */
  int getColumnIndexToAdjust(int columnIndex);

  /**
   * The width of the column is adjusted according to frontend restrictions.
   *
   * @param columnWidth - the width of the column.
   * @return the actual width of the column.
   */
  int getColumnWidth(int columnWidth);

  /**
   * Retrieves the value that represents 'empty' for this column's data type.
   *
   * @return the 'NIL' value for the column.
   */
  @NotNull
  Data getNilValue();
}
