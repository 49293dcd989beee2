/*
 * Configures an input field bound to a node of a dashboard data tree. It sets how the field is
 * drawn, where its value comes from and what data type it has. It also offers optional helpers for
 * financial categories, system variables, table references and dimensions. The value-related
 * getters take the dashboard context and are resolved when called, while the radio button and
 * check box text settings take no context.
 */
package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.UserDefinedDataType;

import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.ValueSourceType;
import calnolio.api.dashboard.fidataaccess.FICategoryHelper;
import calnolio.api.dashboard.systemvariable.SystemVariableType;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Feldkonfiguration
 */
public interface FieldConfiguration extends SwingDashboardElementConfiguration<FieldConfiguration.FieldLookAndFeelType>
{
    /**
     * Nine drawing styles; the check box and radio button styles have matching text settings
     * further down, one for each radio button value and one for the check box.
     */
    enum FieldLookAndFeelType implements LookAndFeelType
    {
        STANDARD(UIText.DE("Standard")),
        CHECKBOX(UIText.DE("Check Box")),
        RADIO_BUTTON_VERTICAL(UIText.DE("Radio Button (vertikal)")),
        RADIO_BUTTON_HORIZONTAL(UIText.DE("Radio Button (horizontal)")),
        SELECTION_FIELD(UIText.DE("Auswahlfeld")),
        LIST(UIText.DE("Liste")),
        IMAGE(UIText.DE("Bild")),
        NAME(UIText.DE("Name")),
        ATTRIBUTES(UIText.DE("Attribute"));

        private final UIText displayName;

        FieldLookAndFeelType(@NotNull final UIText iDisplayName)
        {
            displayName = iDisplayName;
        }

        public String toString()
        {
            return DisplayDataFormatContextManager.toDisplayString(displayName);
        }
    }

    /**
     * Schlüssel des served nodes des dem Field zugeordneten Datenbäumes
     */
    @NotNull DashboardDataKey getFieldNodeKey();

    @NotNull ValueSourceType getValueSourceType(DashboardContext iContext);

    @NotNull UserDefinedDataType<?> getDataType(DashboardContext iContext);

    /**
     * Like the three getters after it, this may return null, so callers must handle a missing
     * helper before use.
     */
    @Nullable FICategoryHelper getFICategoryHelper(DashboardContext iContext);

    @Nullable SystemVariableType getSystemVariableType(DashboardContext iContext);

    @Nullable TableDefinition getTableReferenceTableDefinition(DashboardContext iContext);

    /**
     * The dimension whose element the field holds, chosen in a dimension selection field; null
     * for a field that holds no dimension element.
     */
    default @Nullable DimensionDefinition getDimensionDefinition(DashboardContext iContext)
    {
        return null;
    }

    /**
     * The true and false radio buttons each have their own text, separate from the check box text.
     */
    @NotNull TextTypeConfiguration getBoolTrueRadioButtonTextConfiguration();

    @NotNull TextTypeConfiguration getBoolFalseRadioButtonTextConfiguration();

    @NotNull TextTypeConfiguration getBoolCheckBoxTextConfiguration();
}
