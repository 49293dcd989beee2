package calnolio.api.dashboard.builder.field_and_table.detailoutline;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.field.datafield.DataField;
import com.calnolio.lisa.widgets.field.datafield.DataFieldCellFormatFactory;
import com.calnolio.lisa.widgets.table.LNCellFormat;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.num.DecimalUtil;
import ln.base_data.num.MonetaryItem;
import ln.base_data.other.UserDefinedDataType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static helpers that build cell formats and data types for detail outline columns. MonetaryItem
 * types are replaced by a decimal type with a given number of places.
 */
public class CellFormatFactory {

  private CellFormatFactory() {
  }

  /**
   * Retrieves the LNCellFormat for the given user defined data type. If the data type represents a
   * MonetaryItem, the decimalPlaces parameter is used to set the number of decimal places in the
   * cell.
   * 
   * @param uiContext - the current ui context.
   * @param userDefinedDataType - the data type to retrieve the cell format for.
   * @param decimalPlaces - the number of decimal places for MonetaryItems.
   * @return a new LNCellFormat matching the given data type.
   */
  public static LNCellFormat getCellFormatForDataType(UIContext uiContext,
      @NotNull UserDefinedDataType userDefinedDataType, @Nullable Integer decimalPlaces) {

    // The MonetaryItem test runs on the type's NIL value, so any user defined type whose NIL is a
    // MonetaryItem takes the decimal path.
    if (userDefinedDataType.NIL() instanceof MonetaryItem) {
      // A null decimalPlaces means zero decimals.
      int decimals = decimalPlaces == null ? 0 : decimalPlaces;
      DataType decimalType = DecimalUtil.getDecimalType(decimals);
      // The editor below is set on the result of cloneFormat, not on the format the factory
      // returned.
      LNCellFormat cellFormat =
          DataFieldCellFormatFactory.getCellFormat(uiContext, decimalType).cloneFormat();
      // Monetary cells are edited as plain decimals of the chosen scale.
      cellFormat.setCellEditor(
          new DataField(uiContext, UserDefinedDataType.valueOf(decimalType), DataField.FieldMode.CELL));
      return cellFormat;
    } else {
      LNCellFormat cellFormat = DataFieldCellFormatFactory
          .getCellFormat(uiContext, userDefinedDataType.getBaseDataType()).cloneFormat();
      cellFormat.setCellEditor(new DataField(uiContext, userDefinedDataType, DataField.FieldMode.CELL));
      return cellFormat;
    }
  }

  /**
   * Retrieves the UserDefinedDataType of the given user defined data type. If the data type
   * represents a MonetaryItem, the decimalPlaces parameter is used to set the number of decimal
   * places in the data type.
   * 
   * @param dataType - the user defined data type.
   * @param decimalPlaces - the number of decimal places for MonetaryItems.
   * @return the data type as UserDefinedDataType.
   */
  public static UserDefinedDataType<? extends Data> getUserDefinedDataType(
      @NotNull UserDefinedDataType<? extends Data> dataType, int decimalPlaces) {

    if (dataType.NIL() instanceof MonetaryItem) {
      // decimalPlaces is a primitive here, so there is no null-to-zero default.
      return UserDefinedDataType.valueOf(DecimalUtil.getDecimalType(decimalPlaces));
    }

    return dataType;
  }

}
