/*
 * Declares the settings for a Swing dashboard action element: a look-and-feel enum that picks how
 * the action is drawn, a method that builds the Swing Action for a given dashboard context and
 * component, and the text settings for its label.
 */
package calnolio.api.dashboard.configuration;

import javax.swing.Action;

import ln.base_data.i18n.UIName;
import ln.base_data.locale.DisplayDataFormatContextManager;

import calnolio.api.dashboard.SwingDashboardComponent;
import calnolio.api.dashboard.context.DashboardContext;

/**
 * Actionkonfiguration
 */
public interface ActionConfiguration extends SwingDashboardElementConfiguration<ActionConfiguration.ActionLookAndFeelType>
{
    /**
     * Each constant holds a localized display name and a flag that says whether the drawn control
     * shows text; BACK_BUTTON and NEXT_BUTTON are the only ones without text.
     */
    enum ActionLookAndFeelType implements LookAndFeelType
    {
        BUTTON(UIName.DE("Schaltfläche"), true),
        HYPERLINK(UIName.DE("Link"), true),
        BACK_BUTTON(UIName.DE("Zurück"), false),
        NEXT_BUTTON(UIName.DE("Vorwärts"), false),
        MENU_ITEM(UIName.DE("Menübefehl"), true);

        private final UIName displayName;
        private final boolean withText;

        ActionLookAndFeelType(final UIName iDisplayName, final boolean iWithText)
        {
            displayName = iDisplayName;
            withText = iWithText;
        }

        /**
         * Resolves the localized name through the display format context, so string conversion
         * gives the translated label rather than the constant name.
         */
        public String toString()
        {
            return DisplayDataFormatContextManager.toDisplayString(displayName);
        }

        public boolean hasText()
        {
            return withText;
        }
    }

    /**
     * Takes both the context and the owning component, so the Action is built at call time for
     * that pairing and not stored in the configuration.
     */
    Action getAction(DashboardContext iContext, SwingDashboardComponent swdc);

    TextTypeConfiguration getTextConfiguration();
}
