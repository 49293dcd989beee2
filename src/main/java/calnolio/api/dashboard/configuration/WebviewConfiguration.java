package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;

import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;

/**
 * The configuration for a dashboard webview.
 */

public interface WebviewConfiguration extends SwingDashboardElementConfiguration<WebviewConfiguration.WebviewLookAndFeelType> {


   /**
    * Returns the key of the field node of this webview.
    *
    * @return the key of the field node of this webview.
    */
   public DashboardDataKey getFieldNodeKey();


   /**
    * Specifies the look and feel types of dashboard webviews.
    */
   public enum WebviewLookAndFeelType implements LookAndFeelType {
      /**
       * STANDARD is the only webview look and feel, so getSelectedLookAndFeelType can only return
       * this constant.
       */
      STANDARD(UIText.DE("Standard"));

      private final UIText displayName;

      private WebviewLookAndFeelType(final @NotNull UIText displayName) {
         this.displayName = displayName;
      }

      @SuppressWarnings("boxing")
      @Override
      public String toString() {
         // This returns formatted display text, not name(), so it cannot be passed back to
         // valueOf.
         return DisplayDataFormatContextManager.toDisplayString(this.displayName);
      }
   }


}
