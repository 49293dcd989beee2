package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIName;
import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.num.Int16;
import ln.base_data.text.Name;

import org.jetbrains.annotations.NotNull;

/**
 * The per-column methods take a column number, and getConfigurationColumnIndex maps a column ID to
 * that number.
 */
public interface TableColumnsConfiguration {

   /**
    * Determines whether this filter table has the ability to add or remove filter entries
    *
    * @return True if this filter table has add or remove capabilities
    */
   public boolean isAddAndRemoveAvailable();


   /**
    * Determines whether the filter entries can be moved with drag and drop
    *
    * @return True if this filter table has drag and drop capabilities
    */
   public boolean isMoveAvailable();

   /**
    * The name of the column on the current locale
    *
    * @return the current localized name of the filter table column
    */
   public UIName getLocalizedColumnName(int columnNumber);

   /**
    * Determines whether a cell of the column can be edited.
    *
    * @param columnNumber the column number
    * @return true if a cell of the column can be edited, otherwise false
    */
   public boolean isColumnEditable(int columnNumber);

   /**
    * Determines whether a column is visible in the table view.
    *
    * @param columnNumber the column number
    * @return true if the column is visible, otherwise false.
    */
   public boolean isShowColumn(int columnNumber);

   /**
    * Retrieves the column number specified by the ID used to identify the column.
    *
    * @param iD the ID of the column.
    * @return the column number.
    */
   public int getConfigurationColumnIndex(Name iD);

   /**
    * Provides the selected {@link CellLookAndFeelType} to the specified column. The type will be used to define an appropriate cell renderer .
    * <p>
    * The default cell look and feel type is the {@link CellLookAndFeelType#EMPTY} type.
    *
    * @param columnNumber The number of the column.
    * @return The selected {@link CellLookAndFeelType} to the specified column.
    */
   public default CellLookAndFeelType getSelectedLookAndFeelType(int columnNumber) {
      // By default every column gets EMPTY, whatever the column number. Override this to choose a
      // renderer per column.
      return CellLookAndFeelType.EMPTY;
   }


   /**
    * Specifies the look and feel types of the rendering of the cells
    */
   public enum CellLookAndFeelType implements LookAndFeelType {
      /**
       * EMPTY is the per-column default returned by getSelectedLookAndFeelType(int). Parsing must
       * use the constant names, not the display texts.
       */
      EMPTY(UIText.DE("Link")), PREVIEW(UIText.DE("Vorschau")), IMAGE(UIText.DE("Originalgröße")), INDIVIDUAL(UIText.DE("Benutzerdefiniert"));

      private final UIText displayName;

      private CellLookAndFeelType(final @NotNull UIText displayName) {
         this.displayName = displayName;
      }

      @SuppressWarnings("boxing")
      @Override
      public String toString() {
         // This is the formatted display text. Use name() when the value must be read back with
         // valueOf.
         return DisplayDataFormatContextManager.toDisplayString(this.displayName);
      }
   }


   /**
    * Get the fixed Cell width given in Pixel for the specified column.
    * <p>
    * If the result is {@link Int16#NIL}, the cell width isn't fixed.
    *
    * @param columnNumber the column number.
    * @return the fixed cell width for the specified column.
    */
   public default Int16 getFixedCellWidth(int columnNumber) {

      // NIL means the width is not fixed. Compare the result against Int16.NIL before treating it
      // as a pixel width.
      return Int16.NIL;
   }

   /**
    * Get the fixed Cell height given in Pixel for the specified column.
    * <p>
    * If the result is {@link Int16#NIL}, the cell height isn't fixed.
    *
    * @param columnNumber the column number.
    * @return The fixed cell height for the specified column.
    */
   public default Int16 getFixedCellHeight(int columnNumber) {
      // This works the same as the width: NIL means the column has no fixed height in pixels.
      return Int16.NIL;
   }
}
