/*
 * Declares the three text settings that every dashboard element carries: title, caption and
 * tooltip.
 */
package calnolio.api.dashboard.configuration;

/**
 * Konfiguration für ein DashboardElement
 */
public interface DashboardElementConfiguration
{
    TextTypeConfiguration getTitleConfiguration();

    TextTypeConfiguration getCaptionConfiguration();

    TextTypeConfiguration getToolTipConfiguration();
}
