/*
 * Lists the visibility states of dashboard components with localized names. They are persisted as
 * the constant name, and a NIL text reads back as AS_PARENT.
 */
package calnolio.api.dashboard.configuration;

import ln.base_data.Data;
import ln.base_data.i18n.UIName;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;

/**
 * Sichtbarkeitskonfiguration von DashboardComponents
 */
public enum ComponentVisibility
{
    VISIBLE(UIName.DE("Sichtbar")),
    INVISIBLE(UIName.DE("Nicht sichtbar")),
    AS_PARENT(UIName.DE("Wie übergeordnete Komponente")),
    REFERENCE(UIName.DE("Referenz")),
    NOT_AS_REFERENCE(UIName.DE("Nicht gemäß Referenz"));

    private final UIName displayName;

    ComponentVisibility(@NotNull final UIName iDisplayName)
    {
        displayName = iDisplayName;
    }

    /**
     * A NIL text gives AS_PARENT; any other text must match a constant name exactly, or valueOf
     * throws IllegalArgumentException.
     */
    public static ComponentVisibility fromPersistent(final Text iText)
    {
        return iText.isNIL() ? AS_PARENT : ComponentVisibility.valueOf(iText.toString());
    }

    public Text toPersistent()
    {
        return Text.valueOf(this.name());
    }

    public String toString()
    {
        return DisplayDataFormatContextManager.toDisplayString(displayName);
    }

    /**
     * Returns the localized name as Data rather than a String, leaving the formatting to the
     * caller.
     */
    @NotNull
    public Data toData()
    {
        return displayName;
    }
}
