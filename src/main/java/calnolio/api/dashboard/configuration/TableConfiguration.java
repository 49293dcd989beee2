package calnolio.api.dashboard.configuration;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;

import java.util.List;

import ln.base_data.i18n.UIName;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.text.Identifier;

import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.TableValueSourceType;

import org.jetbrains.annotations.NotNull;

/**
 * The configuration for a table selection in the {@link DashboardPanel}
 */
public interface TableConfiguration extends SwingDashboardElementConfiguration<TableConfiguration.TableLookAndFeelType>, TableColumnsConfiguration {

   /**
    * The key of the node that contains this table.
    *
    * @return The key of the node that contains this table.
    */
   public @NotNull DashboardDataKey getTableViewNodeKey();

   /**
    * The key of the node that contains this table.
    *
    * @return The key of the node that contains this table.
    */
   public @NotNull DashboardDataKey getTableNodeKey();


   /**
    * Returns the identifier of the table.
    *
    * @return the identifier of the table.
    */
   public @NotNull Identifier getTableIdentifier(DashboardContext dc);


   /**
    * Returns the DataRowMetaData for this table.
    *
    * @param dc the dashboard context in which this configuration is applied.
    * @return the DataRowMetaData for this table.
    */
   public @NotNull DataRowMetaData getDataRowMetaData(DashboardContext dc);


   /**
    * Returns the selectable dimensions for this table. The list contains the dimension whose ID the user can choose from.
    *
    * @param dc the dashboard context in which this configuration is applied.
    * @return the selectable dimensions for this table.
    */
   public List<DimensionDefinition> getSelectableDimensions(DashboardContext dc);


   /**
    * Returns the configuration of the table. This contains all necessary details of the table necessary to display the table.
    *
    * @param dc the dashboard context in which this configuration is applied.
    * @return the configuration of the table.
    */
   public @NotNull TableDefinition getTableDefinition(DashboardContext dc);


   /**
    * Returns the type of the source of the table values.
    *
    * @param dc the dashboard context in which this configuration is applied.
    * @return the type of the source of the table values.
    */
   public @NotNull TableValueSourceType getTableValueSourceType(DashboardContext dc);

   /**
    * Returns the selectionPolicy that is used in the {@linkplain ListSelectionModel}.
    *
    * @return selectionPolicy that is used in the {@linkplain ListSelectionModel}.
    */
   public int getSelectionPolicy();


   /**
    * Specifies the look and feel types of dashboard tables.
    */
   public enum TableLookAndFeelType implements LookAndFeelType {
      /**
       * The no-argument getSelectedLookAndFeelType returns one of these table types. It is a
       * separate overload from getSelectedLookAndFeelType(int), inherited from
       * TableColumnsConfiguration, which returns a CellLookAndFeelType for each column.
       */
      STANDARD(UIName.DE("Standard")), LIST(UIName.DE("Auswahl aus Liste")), CHECK_BOX_HORIZONTAL(UIName.DE("Check Box (Horizontal)")), CHECK_BOX_VERTICAL(UIName.DE("Check Box (Vertical)")), ORGANIZABLE(
         UIName.DE("Sortierbar und filterbar"));

      private final UIName displayName;

      private TableLookAndFeelType(final UIName displayName) {
         this.displayName = displayName;
      }

      @SuppressWarnings("boxing")
      @Override
      public String toString() {
         // This returns the formatted display name, not the constant name. Persisted values must
         // use name(), because valueOf cannot parse this text.
         return DisplayDataFormatContextManager.toDisplayString(this.displayName);
      }
   }

}
