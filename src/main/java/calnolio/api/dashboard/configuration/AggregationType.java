/*
 * Lists how a column's values are aggregated: not at all, by adding, or by subtracting. Each
 * constant holds a display name, a column tooltip and a column symbol. Tooltips are filled into
 * the template "%1%2%3%4" from a localized label, a literal sign fragment, a localized kind name
 * and a closing parenthesis.
 */
package calnolio.api.dashboard.configuration;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Symbol;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;

public enum AggregationType
{
    /**
     * NONE uses a literal dash as its display name and Symbol.NIL as its symbol; its tooltip
     * shares the " - (" fragment with MINUS and differs from it only by the kind name.
     */
    NONE(Text.valueOf("-"), UIText.textGlobal("%1%2%3%4").param("%1", UIText.DE("Aggregation:")).param("%2", Text.valueOf(" - (")).param("%3", UIText.DE("Keine")).param("%4", Text.valueOf(")")).build(), Symbol.NIL),
    PLUS(UIText.textGlobal("%1%2").param("%1", Text.valueOf("+")).param("%2", UIText.DE("plus")).build(), UIText.textGlobal("%1%2%3%4").param("%1", UIText.DE("Aggregation:")).param("%2", Text.valueOf(" + (")).param("%3", UIText.DE("Plus")).param("%4", Text.valueOf(")")).build(),
            Symbol.SIGN_ADDITION_16),
    MINUS(UIText.textGlobal("%1%2").param("%1", Text.valueOf("-")).param("%2", UIText.DE("minus")).build(), UIText.textGlobal("%1%2%3%4").param("%1", UIText.DE("Aggregation:")).param("%2", Text.valueOf(" - (")).param("%3", UIText.DE("Minus"))
            .param("%4", Text.valueOf(")")).build(), Symbol.SIGN_SUBTRACTION_16);

    @NotNull
    private final Data displayName;

    @NotNull
    private final Data columnTooltip;
    private final Symbol columnSymbol;

    private AggregationType(@NotNull final Data iDisplayName, @NotNull final Data iColumnTooltip, final Symbol iColumnSymbol)
    {
        columnSymbol = iColumnSymbol;
        columnTooltip = iColumnTooltip;
        displayName = iDisplayName;
    }

    public Symbol getColumnSymbol()
    {
        return columnSymbol;
    }

    @NotNull
    public Data getColumnTooltip()
    {
        return columnTooltip;
    }

    /**
     * Gives the localized display name, so wherever the constant is shown as text the user sees
     * the translated label.
     */
    public String toString()
    {
        return DisplayDataFormatContextManager.toDisplayString(displayName);
    }
}
