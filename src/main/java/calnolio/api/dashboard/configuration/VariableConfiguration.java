package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;

import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;

/**
 * createDefaultValue takes a class loader so that any resources the default value needs are loaded
 * through the dashboard's own loader.
 */
public interface VariableConfiguration extends SwingDashboardElementConfiguration<VariableConfiguration.VariableLookAndFeelType> {


   /**
    * The key of the node that contains the content of the variable.
    *
    * @return The key of the node that contains the content of the variable.
    */
   public DashboardDataKey getVariableKey();


   /**
    * Creates the default value of the variable.
    *
    * @param resourceClassLoader the class loader used to load class resources if necessary.
    * @return The default value of the variable.
    */
   public Object createDefaultValue(ClassLoader resourceClassLoader);


   /**
    * Specifies the look and feel types of dashboard variables. As for now, only one look and feel type exists.
    */
   public enum VariableLookAndFeelType implements LookAndFeelType {
      /**
       * STANDARD is the only variable look and feel, so getSelectedLookAndFeelType can only return
       * this constant.
       */
      STANDARD(UIText.DE("Standard"));

      private final UIText displayName;

      private VariableLookAndFeelType(final @NotNull UIText displayName) {
         this.displayName = displayName;
      }

      @SuppressWarnings("boxing")
      @Override
      public String toString() {
         // This is the formatted display name, not the constant name. Use name() for anything that
         // valueOf must read back.
         return DisplayDataFormatContextManager.toDisplayString(this.displayName);
      }
   }
}
