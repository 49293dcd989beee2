/*
 * Configures a diagram legend with a single standard style. Its row data comes from a diagram axis
 * configuration resolved for the given dashboard context.
 */
package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIName;
import ln.base_data.locale.DisplayDataFormatContextManager;

import calnolio.api.dashboard.context.DashboardContext;

public interface LegendConfiguration extends SwingDashboardElementConfiguration<LegendConfiguration.LegendLookAndFeelType>
{
    enum LegendLookAndFeelType implements LookAndFeelType
    {
        STANDARD(UIName.DE("Standard"));

        private final UIName displayName;

        LegendLookAndFeelType(final UIName iDisplayName)
        {
            displayName = iDisplayName;
        }

        public String toString()
        {
            return DisplayDataFormatContextManager.toDisplayString(displayName);
        }
    }

    /**
     * Reuses the diagram's AxisConfiguration type, so the legend gets the row table key and its ID
     * and display column names.
     */
    DiagramConfiguration.AxisConfiguration getDiagramRowConfiguration(DashboardContext iContext);
}
