/*
 * Configures a line element by a colour style (black, gray, blue or yellow) and a width given as a
 * 32-bit integer.
 */
package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.num.Int32;

import org.jetbrains.annotations.NotNull;

/**
 * Konfiguration einer Linie
 */
public interface LineConfiguration extends SwingDashboardElementConfiguration<LineConfiguration.LineLookAndFeelType>
{
    enum LineLookAndFeelType implements LookAndFeelType
    {
        BLACK(UIText.DE("schwarz")),
        GRAY(UIText.DE("grau")),
        BLUE(UIText.DE("blau")),
        YELLOW(UIText.DE("gelb"));

        private final UIText displayName;

        LineLookAndFeelType(@NotNull final UIText iDisplayName)
        {
            displayName = iDisplayName;
        }

        /**
         * Returns the localized colour name, not the constant name.
         */
        public String toString()
        {
            return DisplayDataFormatContextManager.toDisplayString(displayName);
        }
    }

    /**
     * The width comes as an Int32 wrapper, not a primitive, and no range is checked here.
     */
    Int32 getLineWidth();
}
