package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;

import org.jetbrains.annotations.NotNull;

/**
 * The configuration for a text.
 */
public interface TextConfiguration extends SwingDashboardElementConfiguration<TextConfiguration.TextLookAndFeelType> {

   /**
    * The configuration of the text.
    *
    * @return The configuration of the text.
    */
   public TextTypeConfiguration getTextConfiguration();


   /**
    * Specifies the types of texts which can be found in the dashboard.
    */
   public enum TextLookAndFeelType implements LookAndFeelType {

      /**
       * The constants' display names are only for showing to users. Stored settings must rely on
       * name(), not toString().
       */
      HEADLINE(UIText.DE("Überschrift")), INNER_HEADLINE(UIText.DE("Zwischenüberschrift")), CAPTION(UIText.DE("Beschriftung")), SINGLE_LINE_TEXT(UIText.DE("einzeiliger Hinweistext")),
      MULTI_LINE_TEXT(UIText.DE("mehrzeiliger Hinweistext")), MULTI_LINE_TEXT_BLACK(UIText.DE("mehrzeiliger Hinweistext (schwarz)")), MENU_ITEM_CAPTION(UIText.DE("Menübeschriftung"));


      private final UIText displayName;

      private TextLookAndFeelType(final @NotNull UIText displayName) {
         this.displayName = displayName;
      }

      /**
       * This returns the display name object itself, while toString returns it formatted for
       * display.
       */
      public @NotNull UIText getName() {
         return this.displayName;
      }


      @SuppressWarnings("boxing")
      @Override
      public String toString() {
         // This is the formatted display text, so it cannot be parsed back with valueOf.
         return DisplayDataFormatContextManager.toDisplayString(this.displayName);
      }
   }


}
