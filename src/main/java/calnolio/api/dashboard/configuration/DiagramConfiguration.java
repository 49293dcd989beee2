/*
 * Configures a diagram with a chart style, a flag for stacking rows, and three table bindings.
 * Rows and categories each come from an axis table that names an ID column and a display column.
 * The value table names its own columns for the row ID, the category ID and the value.
 */
package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIName;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Bool;
import ln.base_data.text.Name;

import calnolio.api.dashboard.data.DashboardDataKey;

/**
 * Diagrammkonfiguration
 */
public interface DiagramConfiguration extends SwingDashboardElementConfiguration<DiagramConfiguration.DiagramLookAndFeelType>
{

    enum DiagramLookAndFeelType implements LookAndFeelType
    {
        BAR(UIName.DE("Balken")),
        LINE(UIName.DE("Linie")),
        AREA(UIName.DE("Fläche")),
        CIRCLE(UIName.DE("Kreis")),
        FX_LINE(UIName.DE("FX Linie"));

        private final UIName displayName;

        DiagramLookAndFeelType(final UIName iDisplayName)
        {
            displayName = iDisplayName;
        }

        public String toString()
        {
            return DisplayDataFormatContextManager.toDisplayString(displayName);
        }
    }

    Bool isStackRows();

    /**
     * Each binding finds its table through a dashboard data key; the column names it gives are
     * Name values within that table.
     */
    interface TableConfiguration
    {
        DashboardDataKey getTableDataKey();
    }

    interface AxisConfiguration extends TableConfiguration
    {
        Name getIDColumnName();

        Name getDisplayColumnName();
    }

    interface ValueConfiguration extends TableConfiguration
    {
        Name getRowIDColumnName();

        Name getCategoryIDColumnName();

        Name getValueColumnName();
    }

    AxisConfiguration getRowConfiguration();

    AxisConfiguration getCategoryConfiguration();

    ValueConfiguration getValueConfiguration();
}
