package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIName;
import ln.base_data.locale.DisplayDataFormatContextManager;

import calnolio.api.dashboard.data.DashboardDataKey;

/**
 * A Configuration object for a dashboard period.
 */
public interface PeriodConfiguration extends SwingDashboardElementConfiguration<PeriodConfiguration.PeriodLookAndFeelType> {

   /**
    * Constant which identifies the timeLevelMonthRange in a PeriodConfiguration.
    */
   public static final String TIME_LEVEL_MONTH_RANGE = "timeLevelMonthRange";

   /**
    * Indicates if the period source is a time level (false => source is a month range).
    *
    * @return true if the period source is a time level.
    */
   public boolean periodSourceIsTimeLevel();

   /**
    * Returns the key of the start period.
    *
    * @return the key of the start period.
    */
   public DashboardDataKey getStartPeriodKey();

   /**
    * Returns the key of the end period.
    *
    * @return the key of the end period.
    */
   public DashboardDataKey getEndPeriodKey();

   /**
    * Returns the key of the time level.
    *
    * @return the key of the time level.
    */
   public DashboardDataKey getTimeLevelKey();

   /**
    * Returns the key of the saved start period. This is used to reset the start period for some of the standard messages.
    *
    * @return the key of the saved start period.
    */
   public DashboardDataKey getSaveStartPeriodKey();

   /**
    * Returns the key of the saved end period. This is used to reset the end period for some of the standard messages.
    *
    * @return the key of the saved end period.
    */
   public DashboardDataKey getSaveEndPeriodKey();


   /**
    * Specifies the types of period selectors.
    */
   public enum PeriodLookAndFeelType implements LookAndFeelType {
      /**
       * STANDARD is the only look and feel for period selectors. valueOf accepts only "STANDARD".
       */
      STANDARD(UIName.DE("Standard"));

      private final UIName displayName;

      private PeriodLookAndFeelType(final UIName displayName) {
         this.displayName = displayName;
      }

      @Override
      public String toString() {
         // This gives the formatted display name, not the constant name. Persist or compare with
         // name() instead, because valueOf cannot parse this string.
         return DisplayDataFormatContextManager.toDisplayString(this.displayName);
      }
   }

}
