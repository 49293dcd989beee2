package calnolio.api.dashboard.configuration;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;

/**
 * The type of the text used to denote one element in the dashboard.
 *
 *
 */
public enum TextType {

   /** no text at all */
   NO_TEXT(UIText.GLOBAL("-")),

   /** the name of the element giving its name as configured */
   ELEMENT_NAME(UIText.DE("Bezeichner")),

   /** an individually given text, see {@link TextTypeConfiguration#getIndividualText()}. */
   INDIVIDUAL(UIText.DE("Individuell")),

   /** a reference to a text-node in the dashboard-data containing the given text in string format */
   REFERENCE(UIText.DE("Referenz")),

   /** inherit the text from the superior element. */
   INHERIT(UIText.DE("Lokalisierung übernehmen")),

   /** read the name of the current program */
   PROGRAM_NAME(UIText.DE("Programmname")),

   /** read the name of the current scene */
   CURRENT_SCENE(UIText.DE("Titel der aktuellen Szene"));


   /**
    * The default handler for layout text types.
    */
   public static class LayoutTextTypeDefaultHandler implements TextTypeHandler {

      @Override
      public List<TextType> getAvailableTextTypes() {
         // This list is shared and unmodifiable. Adding to or removing from it throws
         // UnsupportedOperationException. It offers NO_TEXT, ELEMENT_NAME, INDIVIDUAL and
         // REFERENCE.
         return layoutTextTypes;
      }


      @Override
      public TextType getDefaultType() {
         // ELEMENT_NAME is among the available layout types, so the default can always be
         // selected.
         return ELEMENT_NAME;
      }


      @Override
      public TextType getEmptyType() {
         return NO_TEXT;
      }

   }


   /**
    * The default handler for view text types.
    */
   public static class ViewTextTypeDefaultHandler implements TextTypeHandler {

      @Override
      public List<TextType> getAvailableTextTypes() {
         // This is the layout list plus INHERIT. It is shared and unmodifiable, so callers must
         // copy it before changing anything.
         return viewTextTypes;
      }


      @Override
      public TextType getDefaultType() {
         return ELEMENT_NAME;
      }


      @Override
      public TextType getEmptyType() {
         return NO_TEXT;
      }

   }


   /**
    * The default handler for dialog types.
    */
   public static class DialogTextTypeDefaultHandler implements TextTypeHandler {

      @Override
      public List<TextType> getAvailableTextTypes() {
         // This list is shared and unmodifiable. It offers PROGRAM_NAME, CURRENT_SCENE, INDIVIDUAL
         // and REFERENCE.
         return dialogTextTypes;
      }


      @Override
      public TextType getDefaultType() {
         // Dialogs default to the program name instead of the element name used by the layout and
         // view handlers.
         return PROGRAM_NAME;
      }


      @Override
      public TextType getEmptyType() {
         // A null configuration setting resolves to NO_TEXT in all three handlers.
         return NO_TEXT;
      }

   }

   /**
    * The handler for the seective handling of the text types of <code>TextType</code>.
    */
   public static interface TextTypeHandler {

      /**
       * Provides the available text types for some text element
       *
       * @return The available text types for some text element.
       */
      public List<TextType> getAvailableTextTypes();


      /**
       * The default text type of a text element.
       *
       * @return The default text type of a text element.
       */
      public TextType getDefaultType();


      /**
       * The type which should be used for <code>null</code> configuration settings
       *
       * @return The type which should be used for <code>null</code> configuration settings
       */
      public TextType getEmptyType();

   }


   /**
    * All available types for all layout elements. By default, all layout element texts should have the same types available for configuration
    * purposes.
    */
   private static final List<TextType> layoutTextTypes = Collections.unmodifiableList(Arrays.asList(NO_TEXT, ELEMENT_NAME, INDIVIDUAL, REFERENCE));


   /**
    * All available types for all view elements. By default, all view element texts should have the same types available for configuration
    * purposes.
    */
   private static final List<TextType> viewTextTypes = Collections.unmodifiableList(Arrays.asList(NO_TEXT, ELEMENT_NAME, INDIVIDUAL, REFERENCE, INHERIT));


   /**
    * All available types for all dialog elements. By default, all dialog element texts should have the same types available for configuration
    * purposes.
    */
   private static final List<TextType> dialogTextTypes = Collections.unmodifiableList(Arrays.asList(PROGRAM_NAME, CURRENT_SCENE, INDIVIDUAL, REFERENCE));


   private final UIText displayText;


   private TextType(final @NotNull UIText displayText) {
      this.displayText = displayText;
   }


   /**
    * The name to be displayed on the combo box left side of the key.
    *
    * @return The name to be displayed on the combo box left side of the key.
    */
   public @NotNull UIText getName() {
      // This returns the display name object itself, while toString returns it formatted for
      // display.
      return this.displayText;
   }


   @SuppressWarnings("boxing")
   @Override
   public String toString() {
      // This is the formatted display text, not name(). readValue expects constant names, so do
      // not store this result.
      return DisplayDataFormatContextManager.toDisplayString(this.displayText);
   }


   /**
    * Reads the given text as TextType.
    *
    * @param text the text that sets the TextType.
    * @return the TextType that is read from the text.
    */
   public static TextType readValue(final Text text) {
      // maps the misspelled name to REFERENCE
      if ("REFERECE".equals(text.stringValue())) {
         return REFERENCE;
      }
      // Apart from the alias above, the text must match a constant name exactly. Otherwise
      // Enum.valueOf throws IllegalArgumentException. A null text fails at stringValue(), because
      // there is no null fallback here, unlike ContainerLayoutType.readValue.
      return TextType.valueOf(text.stringValue());
   }

}
