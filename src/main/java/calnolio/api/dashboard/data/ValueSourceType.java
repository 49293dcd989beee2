package calnolio.api.dashboard.data;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Symbol;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;

/**
 * Constant names, including their mixed spelling, are what readValue parses, so renaming one
 * breaks stored values.
 */
public enum ValueSourceType {

	/**
	 * The state of the node must be specified by the value directly.
	 * At present it is only possible to enter plain values.
	 */
	Input(UIText.DE("Eingabe"), Symbol.BALL_PEN_LEFT_16),

	Systemvariable(UIText.DE("Systemvariable"), Symbol.BULLET_RED_LEFT_16),

	/**
	 * The state of the node is set to a certain value determined by the column
	 * and the row after an on change on the select box.
	 */
	ScriptTable(UIText.DE("Auswahl aus Tabelle"), Symbol.BALL_PEN_LEFT_16),

	/**
	 * The state of the node is set to a certain value determined by the column
	 * after an on change on the select box.
	 */
	SelectedRowKey(UIText.DE("Prim\u00e4rschl\u00fcssel der fokussierten Zeile"), Symbol.BALL_PEN_LEFT_16),

	/**
	 * The state of the node is set to a certain value determined by the column
	 * and the row after an on change on the select box.
	 */
	FI_DataModel(UIText.DE("Auswahl aus Datenmodell"), Symbol.BALL_PEN_LEFT_16),

	Resource(UIText.DE("Ressource"), Symbol.BALL_PEN_LEFT_16),

	/**
	 * The state of the node is set to a value of another independent node.
	 */
	Reference(UIText.DE("Bezug"), Symbol.REFERENCE_16);

	private final UIText label;
	private final Symbol icon;

	ValueSourceType(@NotNull UIText label, Symbol icon) {
		this.label = label;
		this.icon = icon;
	}

	public static ValueSourceType readValue(Text text) {
		// No NIL fallback as in TableValueSourceType. Text that names no constant makes valueOf
		// throw IllegalArgumentException.
		return ValueSourceType.valueOf(text.stringValue());
	}

	@Override
	public String toString() {
		// Localized label meant for display; persist name() instead.
		return DisplayDataFormatContextManager.toDisplayString(this.label);
	}

	public Symbol getOverlayIcon() {
		return this.icon;
	}
}
