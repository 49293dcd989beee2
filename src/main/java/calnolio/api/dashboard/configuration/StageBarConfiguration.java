package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Bool;

import org.jetbrains.annotations.NotNull;

/**
 * The configuration for a stage bar setting.
 */
public interface StageBarConfiguration extends SwingDashboardElementConfiguration<StageBarConfiguration.StageBarLookAndFeelType> {

   /**
    * Determines whether the title of the current scene shall be displayed on the stage bar.
    * 
    * @return <code>true</code>, if the title of the current scene shall be displayed on the stage bar.
    */
   public Bool isShowTitleOfCurrentScene();


   /**
    * Determines whether it shall be possible to navigate though the history of the scenes on the stage.
    * 
    * @return <code>true</code>, if it shall be possible to navigate though the history of the scenes on the stage.
    */
   public Bool isHistoryActivated();


   /**
    * Determines whether it shall be possible to use editing functions like commit, abort and enter edit-mode.
    * 
    * @return <code>true</code>, if it shall be possible to use editing functions like commit, abort and enter edit-mode.
    */
   public Bool isEditingFunctionsActivated();


   /**
    * Specifies the look and feel types of dashboard stage bars.
    */
   public enum StageBarLookAndFeelType implements LookAndFeelType {
      /**
       * Each constant's display name is only for showing to users. Persisted values must use
       * name(), since toString returns the formatted display text.
       */
      STANDARD(UIText.DE("Standard")), CALNOLIO(UIText.DE("Acme"));

      private final UIText displayName;

      private StageBarLookAndFeelType(final @NotNull UIText displayName) {
         this.displayName = displayName;
      }

      @SuppressWarnings("boxing")
      @Override
      public String toString() {
         // This string depends on the display name and its formatting, not on the constant, so it
         // cannot be parsed back with valueOf.
         return DisplayDataFormatContextManager.toDisplayString(this.displayName);
      }
   }
}
