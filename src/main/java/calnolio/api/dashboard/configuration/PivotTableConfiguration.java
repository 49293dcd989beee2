package calnolio.api.dashboard.configuration;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;

import ln.base_data.i18n.UIName;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.text.Name;

import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;

/**
 * The configuration for a pivot table selection in the {@DashboardPanel}
 *
 */
public interface PivotTableConfiguration extends SwingDashboardElementConfiguration<PivotTableConfiguration.PivotTableLookAndFeelType> {


   public DashboardDataKey getPivotTableKey();

   /**
    * The key of the node that contains this table.
    *
    * @return The key of the node that contains this table.
    */
   public @NotNull DashboardDataKey getRowTableNodeKey();

   /**
    * Returns the DataRowMetaData for the table with the specified node key.
    *
    * @param dc the context in which the data will be returned.
    * @return the DataRowMetaData for the table.
    */
   public @NotNull DataRowMetaData getRowTableDataRowMetaData(DashboardContext dc);

   /**
    * The key of the node that contains this table.
    *
    * @return The key of the node that contains this table.
    */
   public @NotNull DashboardDataKey getColumnTableNodeKey();

   /**
    * Returns the DataRowMetaData for the table with the specified node key.
    *
    * @param dc the context in which the data will be returned.
    * @return the DataRowMetaData for the table.
    */
   public @NotNull DataRowMetaData getColumnTableDataRowMetaData(DashboardContext dc);


   /**
    * The key of the node that contains this value table.
    *
    * @return The key of the node that contains this value table.
    */
   public @NotNull DashboardDataKey getValueTableNodeKey();

   /**
    * Returns the DataRowMetaData for the table with the specified node key.
    *
    * @param dc the context in which the data will be returned.
    * @return the DataRowMetaData for the table.
    */
   public @NotNull DataRowMetaData getValueTableDataRowMetaData(DashboardContext dc);



   /**
    * The key of the current row.
    *
    * @return The key of the current row in the row table.
    */
   public Name getRowID();


   /**
    * The key of the current column.
    *
    * @return The key of the current column in the column table.
    */
   public Name getColumnID();


   /**
    * The key of the current value.
    *
    * @return The key of the current value in the value table.
    */
   public Name getValueID();


   /**
    * Specifies the look and feel types of dashboard pivot tables.
    */
   public enum PivotTableLookAndFeelType implements LookAndFeelType {
      /**
       * STANDARD is the only pivot table look and feel, so getSelectedLookAndFeelType can only
       * return this constant.
       */
      STANDARD(UIName.DE("Standard"));

      private final UIName displayName;

      private PivotTableLookAndFeelType(final UIName displayName) {
         this.displayName = displayName;
      }

      @SuppressWarnings("boxing")
      @Override
      public String toString() {
         // This is the formatted display text, not the constant name. Use name() wherever the
         // value must be read back with valueOf.
         return DisplayDataFormatContextManager.toDisplayString(this.displayName);
      }
   }
}
