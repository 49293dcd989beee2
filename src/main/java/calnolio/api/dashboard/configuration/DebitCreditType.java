/*
 * Lists the debit or credit side of a value, each with a localized display name and a name used
 * for structure I/O.
 */
package calnolio.api.dashboard.configuration;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;

public enum DebitCreditType
{
    /**
     * NONE uses a literal dash as its display name and an empty structure I/O name.
     */
    NONE(Text.valueOf("-"), ""),
    DEBIT(UIText.DE("Soll"), "Debit"),
    CREDIT(UIText.DE("Haben"), "Credit");

    private final Data displayName;
    private final String structureIOName;

    private DebitCreditType(@NotNull final Data iDisplayName, final String iStructureIOName)
    {
        displayName = iDisplayName;
        structureIOName = iStructureIOName;
    }

    public String toString()
    {
        return DisplayDataFormatContextManager.toDisplayString(displayName);
    }

    public String getStructureIOName()
    {
        return structureIOName;
    }
}
