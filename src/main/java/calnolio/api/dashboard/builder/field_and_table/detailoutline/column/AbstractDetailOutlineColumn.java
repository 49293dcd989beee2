/*
 * Base for columns bound to one fixed index of a MutableInputDataRow; subclasses supply formats,
 * labels and the nil value, and the nil value also picks the type used when summing.
 */
package calnolio.api.dashboard.builder.field_and_table.detailoutline.column;

import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;

import java.util.List;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.i18n.UIText;
import ln.base_data.num.Int64;
import ln.base_data.num.NumericData;

import org.jetbrains.annotations.NotNull;

public abstract class AbstractDetailOutlineColumn implements DetailOutlineColumn {
  private final int columnIndex;

  protected AbstractDetailOutlineColumn(int columnIndex) {
    this.columnIndex = columnIndex;
  }

  @Override
  public Data getValue(MutableInputDataRow dataRow) {
    return dataRow.getData(columnIndex);
  }

  /**
   * Returns false and leaves the row untouched when the new value equals the stored one. A null
   * value is written as getNilValue(), and any other value must be a Data or the cast throws.
   */
  @Override
  public boolean setValue(MutableInputDataRow dataRow, Object value) {
    Data currentValue = getValue(dataRow);

    if (currentValue.equals(value)) {
      return false;
    }

    dataRow.set(columnIndex, value == null ? getNilValue() : (Data) value);

    return true;
  }

  @Override
  public Object getFooterValue(List<MutableInputDataRow> dataRows) {
    return isFirstColumn() ? UIText.DE("Summe") : null;
  }

  protected boolean isFirstColumn() {
    return columnIndex == 0;
  }

  @Override
  @NotNull
  public abstract Data getNilValue();

  /**
   * Starts from zero converted to the nil value's type and adds each row, so 1.50 and 2.25 give
   * 3.75. An empty list gives that zero, and a non-numeric type gives null.
   */
  protected Data calculateColumnSum(List<MutableInputDataRow> dataRows) {
    DataType dataType = getNilValue().getDataType();

    if (dataType.getCategory() == ParameterCategory.NUMBER) {
      NumericData sum = (NumericData) dataType.convert(Int64.valueOf(0L));
      for (MutableInputDataRow dataRow : dataRows) {
        sum = sum.add((NumericData) dataRow.getData(columnIndex));
      }

      return sum;
    }

    return null;
  }

  protected int getColumnIndex() {
    return columnIndex;
  }
}
