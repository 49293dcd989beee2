/*
 * Lists the editability states a dashboard component can take, each with a localized display name.
 * Values are persisted as the constant's name. Reading back a NIL text gives AS_PARENT, so an
 * unset value maps to the "as parent" state.
 */
package calnolio.api.dashboard.configuration;

import ln.base_data.i18n.UIName;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;

/**
 * Verwendungsbereitschaft von DashboardComponents
 */
public enum ComponentUsability
{
    USABLE(UIName.DE("Editierbar")),
    UNUSABLE(UIName.DE("Nicht editierbar")),
    AS_PARENT(UIName.DE("Wie übergeordnete Komponente")),
    NOT_AS_PARENT(UIName.DE("Nicht wie übergeordnete Komponente")),
    AS_EDIT_MODE(UIName.DE("Gemäß Bearbeitungsfunktion der Szene")),
    NOT_AS_EDIT_MODE(UIName.DE("Nicht gemäß Bearbeitungsfunktion der Szene")),
    REFERENCE(UIName.DE("Referenz")),
    NOT_AS_REFERENCE(UIName.DE("Nicht gemäß Referenz"));

    private final UIName displayName;

    ComponentUsability(@NotNull final UIName iDisplayName)
    {
        displayName = iDisplayName;
    }

    /**
     * A NIL text gives AS_PARENT; any other text must match a constant name exactly, so "USABLE"
     * yields USABLE, while an unknown name makes valueOf throw IllegalArgumentException.
     */
    public static ComponentUsability fromPersistent(@NotNull final Text iText)
    {
        return iText.isNIL() ? AS_PARENT : ComponentUsability.valueOf(iText.toString());
    }

    /**
     * Stores name() rather than the localized label, so stored values do not change with the
     * display language and read back through fromPersistent.
     */
    public Text toPersistent()
    {
        return Text.valueOf(this.name());
    }

    public String toString()
    {
        return DisplayDataFormatContextManager.toDisplayString(displayName);
    }

    @NotNull
    public UIName getName()
    {
        return displayName;
    }
}
