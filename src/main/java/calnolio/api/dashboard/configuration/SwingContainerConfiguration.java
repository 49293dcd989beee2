package calnolio.api.dashboard.configuration;

import java.util.List;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;

/**
 * The configuration for a panel selection
 *
 */
public interface SwingContainerConfiguration extends SwingDashboardElementConfiguration<SwingContainerConfiguration.ContainerLookAndFeelType> {

   /**
    * Gets the computed type of container layout, if the layout is defined in the dashboard element configuration.
    *
    * @return the computed type of container layout.
    */
   public @NotNull ContainerLayoutType getSelectedContainerLayoutType();


   /**
    * Determines whether the auto hide scroll bar for horizontal scrolling is visible and used to enable scrolling horizontally.
    *
    * @return {@code true} if the horizontal scroll bar can be used to enable horizontal scrolling, otherwise {@code false}.
    */
   public Bool isUseHorizontalScrollbar();

   /**
    * Determines whether the auto hide scroll bar for vertical scrolling is visible and used to enable scrolling vertically.
    *
    * @return {@code true} if the vertical scroll bar can be used to enable vertical scrolling, otherwise {@code false}.
    */
   public Bool isUseVerticalScrollbar();


   /**
    * Determines if the panel toggles the visibility of the components if the container is itself resizable.
    *
    * @return <code>true</code>, if the visibility of the components is to be toggled in the case of the container being itself resizable.
    */
   public Bool isToggable();


   /**
    * Contains a list of numbers of the components which are to be filled in case of an almost full size toggle.
    *
    * @return a list of numbers of the components which are to be filled in case of an almost full size toggle.
    */
   public List<Int32> getFillableNodes();


   /**
    * Determines whether the column width can be edited by the user.
    *
    * @return <code>true</code> if the column width can be edited by the user.
    */
   public Bool isColumnWidthEditable();


   /**
    * Gets the information if the user is able to save the divider location by a button.
    * @return <code>true</code> if the container layout is <em>HORIZONTAL</em> or <em>VERTICAL</em>
    * and the user is able to save the divider location by a button.
    */
   public Bool isDividerLocationSavable();


   /**
    * Specifies the layout options for a container in a non-tablet look and feel.
    */
   public enum ContainerLayoutType {

      /**
       * The second argument is scrollBarsSupported. Only HORIZONTAL and VERTICAL accept scroll
       * bars, and TABS does not.
       */
      HORIZONTAL(UIText.DE("Spalten"), true), VERTICAL(UIText.DE("Zeilen"), true), TABS(UIText.DE("Reiter"), false);

      private final UIText displayName;


      /*
       * indicates if this container layout supports the use of scroll pane; only true for horizontal and vertical panels
       */
      private final boolean scrollBarsSupported;

      /**
       * The constructor is private, so the three constants above are the only layouts. Whether
       * scroll bars are supported is fixed per constant.
       */
      private ContainerLayoutType(final @NotNull UIText displayName, final boolean scrollBarsSupported) {
         this.displayName = displayName;
         this.scrollBarsSupported = scrollBarsSupported;
      }

      @SuppressWarnings("boxing")
      @Override
      public String toString() {
         // This is the formatted display name. readValue expects the constant name, so do not
         // store this result.
         return DisplayDataFormatContextManager.toDisplayString(this.displayName);
      }

      /**
       * Return the static string tag of this container layout as true data object which can be used in formatable strings.
       *
       * @return the string tag of this container layout as true data object which can be used in formatable strings.
       */
      public @NotNull Data toData() {
         // This returns the display name object itself, not the constant name, so formatted output
         // shows the user-facing text for the layout.
         return this.displayName;
      }

      /**
       * Indicates if this container layout can be used with scroll bars
       *
       * @return true if this container layout can have scroll bars
       */
      public boolean supportsScrollBars() {
         // A caller can check this before honouring isUseHorizontalScrollbar or
         // isUseVerticalScrollbar. For TABS it is always false.
         return scrollBarsSupported;
      }

      /**
       * Reads the given text as ContainerLayoutType or the fallback HORIZONTAL if the text is <code>null</code>.
       *
       * @param text the text that sets the ContainerLayoutType.
       * @return the ContainerLayoutType that is set on the text or HORIZONTAL if the text is <code>null</code>
       */
      public static ContainerLayoutType readValue(final Text text) {
         // A missing setting falls back to HORIZONTAL, which is a scrolling layout.
         if (text == null) {
            return HORIZONTAL;
         }
         // Any non-null text must match a constant name exactly, case included. For example,
         // "TABS" gives TABS, while "Tabs" makes Enum.valueOf throw IllegalArgumentException.
         return ContainerLayoutType.valueOf(text.stringValue());
      }
   }

   /**
    * Specifies the look and feel types of dashboard panels.
    */
   public enum ContainerLookAndFeelType implements LookAndFeelType {
      /**
       * These are the four container look and feel types. Parsing works on the constant names,
       * such as "GRAY_BACKGROUND", not on the display texts.
       */
      BORDER_AND_GRADIENT_BACKGROUND(UIText.DE("Blauer Hintergrund und Titel")), GRAY_BACKGROUND(UIText.DE("Grauer Hintergrund")), EMPTY(UIText.DE("leer")), STANDARD(UIText.DE("Standard"));

      private final UIText displayName;

      private ContainerLookAndFeelType(final @NotNull UIText displayName) {
         this.displayName = displayName;
      }

      @SuppressWarnings("boxing")
      @Override
      public String toString() {
         // This is the formatted display name, not name(), so it cannot be fed back into valueOf.
         return DisplayDataFormatContextManager.toDisplayString(this.displayName);
      }
   }

}
