package calnolio.api.dashboard.data;

import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Symbol;
import ln.base_data.text.Text;

import org.jetbrains.annotations.NotNull;

/**
 * Constants are read back by name through readValue, so renaming one breaks existing stored
 * values.
 */
public enum TableValueSourceType {

	/**
	 * The state of the node must be specified by the value directly.
	 * At present it is only possible to enter plain values.
	 */
	Input(UIText.DE("Eingabe"), Symbol.BALL_PEN_LEFT_16) {
		@Override
		public boolean isReadOnly() {
			return false;
		}
	},
	/**
	 * currently selected rows
	 */
	SelectedRows(UIText.DE("Selektierte Zeilen"), Symbol.BALL_PEN_LEFT_16) {
		@Override
		public boolean isReadOnly() {
			return true;
		}
	},
	/**
	 * currently selected columns
	 */
	SelectedColumns(UIText.DE("Selektierte Spalten"), Symbol.BALL_PEN_LEFT_16) {
		@Override
		public boolean isReadOnly() {
			return true;
		}
	},
	/**
	 * currently selected cells
	 */
	SelectedCells(UIText.DE("Selektierte Zellen"), Symbol.BALL_PEN_LEFT_16) {
		@Override
		public boolean isReadOnly() {
			return true;
		}
	},
	/**
	 * currently filtered rows
	 */
	ShownRows(UIText.DE("Sichtbare Zeilen"), Symbol.BALL_PEN_LEFT_16) {
		@Override
		public boolean isReadOnly() {
			return true;
		}
	},
	/**
	 * currently shown columns
	 */
	ShownColumns(UIText.DE("Sichtbare Spalten"), Symbol.BALL_PEN_LEFT_16) {
		@Override
		public boolean isReadOnly() {
			return true;
		}
	},
	SYSTEM_VARIABLE(UIText.DE("Systemvariable"), Symbol.BULLET_RED_LEFT_16) {
		@Override
		public boolean isReadOnly() {
			return true;
		}
	},
	/**
	 * Writable like Input, but left out of getIDETableValueSourceTypes.
	 */
	VARIABLE(UIText.DE("Variable"), Symbol.BALL_PEN_LEFT_16) {
		@Override
		public boolean isReadOnly() {
			return false;
		}
	};

	private final UIText label;
	private final Symbol symbol;

	TableValueSourceType(@NotNull UIText label, Symbol symbol) {
		this.label = label;
		this.symbol = symbol;
	}

	/**
	 * Covers the three selection types; ShownRows and ShownColumns are handled by isShowSourceType
	 * instead.
	 */
	public static boolean isSelectionSourceType(TableValueSourceType tableValueSourceType) {
		return tableValueSourceType == SelectedCells || tableValueSourceType == SelectedColumns ||
				tableValueSourceType == SelectedRows;
	}

	public static boolean isShowSourceType(TableValueSourceType tableValueSourceType) {
		return tableValueSourceType == ShownRows || tableValueSourceType == ShownColumns;
	}

	public static TableValueSourceType[] getIDETableValueSourceTypes() {
		// A new array is built on every call, so callers may modify it. VARIABLE is not offered.
		return new TableValueSourceType[]{Input, SelectedRows, SelectedColumns, SelectedCells, ShownRows, ShownColumns, SYSTEM_VARIABLE};
	}

	public static TableValueSourceType readValue(@NotNull Text text) {
		// A NIL text means Input. Any other text must match a constant name exactly, or valueOf
		// throws IllegalArgumentException.
		if (text.isNIL()) {
			return Input;
		}

		return TableValueSourceType.valueOf(text.stringValue());
	}

	@Override
	public String toString() {
		// Localized label for display; use name() for anything that readValue must parse.
		return DisplayDataFormatContextManager.toDisplayString(this.label);
	}

	public Symbol getOverlaySymbol() {
		return this.symbol;
	}

	// Define generic methods which specifies where the nodes is readonly or not
	// meaning the value of the node can be set by the Analyst or just by the engine
	public abstract boolean isReadOnly();
}
