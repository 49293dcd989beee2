package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;

import org.jetbrains.annotations.NotNull;

/**
 * The configuration for a dashboard menu.
 */
public interface MenuConfiguration extends SwingDashboardElementConfiguration<MenuConfiguration.MenuLookAndFeelType> {

   /**
    * The configuration of the text of this menu.
    *
    * @return The configuration of the text of this menu.
    */
   public TextTypeConfiguration getTextConfiguration();

   /**
    * Specifies the look and feel types of dashboard menus.
    */
   public enum MenuLookAndFeelType implements LookAndFeelType {
      /**
       * The display names are shown to users, while name() stays the stable identifier, so parsing
       * must go through valueOf(name()), never toString().
       */
      BUTTON(UIText.DE("Schaltfläche")), LINK(UIText.DE("Link")), MENU(UIText.DE("Menü"));

      private final UIText displayName;

      private MenuLookAndFeelType(final @NotNull UIText displayName) {
         this.displayName = displayName;
      }

      @SuppressWarnings("boxing")
      @Override
      public String toString() {
         // Returns the formatted display name rather than the constant name, so this string cannot
         // be fed back into valueOf.
         return DisplayDataFormatContextManager.toDisplayString(this.displayName);
      }
   }
}
