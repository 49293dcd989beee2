/*
 * Configures a documentation element that shows a help topic chosen for the dashboard context;
 * STANDARD is the only look and feel.
 */
package calnolio.api.dashboard.configuration;

import com.calnolio.lisa.help.HelpTopic;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;

import calnolio.api.dashboard.context.DashboardContext;

import org.jetbrains.annotations.NotNull;

public interface DocumentationConfiguration extends SwingDashboardElementConfiguration<DocumentationConfiguration.DocumentationLookAndFeelType>
{
    enum DocumentationLookAndFeelType implements LookAndFeelType
    {
        STANDARD(UIText.DE("Standard"));

        private final UIText displayName;

        private DocumentationLookAndFeelType(@NotNull final UIText iUIText)
        {
            displayName = iUIText;
        }

        public String toString()
        {
            return DisplayDataFormatContextManager.toDisplayString(displayName);
        }
    }

    /**
     * Takes the dashboard context, so the topic is resolved when called rather than stored in the
     * configuration.
     */
    HelpTopic getHelpTopic(DashboardContext iContext);
}
