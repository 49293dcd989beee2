package calnolio.api.dashboard.configuration;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;

import ln.base_data.i18n.UIText;

import calnolio.api.dashboard.builder.field_and_table.TableProvider;
import calnolio.api.dashboard.builder.field_and_table.dimension.AdditionalColumnHeader;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.ValueSourceType;
import calnolio.api.dashboard.fidataaccess.FICategoryHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All per-column methods take the same column number. A null TableProvider or FICategoryHelper
 * means that column has none, while the other getters promise non-null results.
 */
public interface TableDefinition {

   /**
    * The key of the node which contains the table data.
    *
    * @return the key of the node which contains the table data.
    */
   public @NotNull DashboardDataKey getTableKey();


   /**
    * The DataRowMetaData of this definition.
    *
    * @return The DataRowMetaData of this definition.
    */
   public @NotNull DataRowMetaData getDataRowMetaData();

   /**
    * Returns the value source type of the specified column.
    *
    * @param columnNumber the number of the column.
    * @return the source type of the specified column.
    */
   public @NotNull ValueSourceType getColumnValueSourceType(int columnNumber);


   /**
    * Returns a TableProvider available for the specified column.
    *
    * @param columnNumber the number of the column.
    * @return a TableProvider available for the specified column.
    */
   public @Nullable TableProvider getReferenceTableProvider(int columnNumber);

   /**
    * Returns the FI category helper for the specified column.
    *
    * @param columnNumber the number of the column.
    * @return the FI category helper for the specified column.
    */
   public @Nullable FICategoryHelper getFICategoryHelper(int columnNumber);


   /**
    * Indicates which rows cannot be selected by the user.
    *
    * @param columnNumber the number of the column.
    * @return the localized hint describing which lines are not selectable.
    */
   public @NotNull UIText getNotChoosableElementsHint(int columnNumber);

   /**
    * Returns the additional columns header shown below the dimension columns.
    *
    * @return the additional columns header shown below the dimension columns.
    */
   public @NotNull AdditionalColumnHeader getAdditionalColumnHeader();


   /**
    * Determines whether this table definition has a sum row.
    *
    * @return {@code true} if this definition has a sum row, otherwise {@code false}.
    */
   public default boolean hasSumRow() {
      // By default a definition has no sum row. Only implementations that supply one override
      // this.
      return false;
   }

}
