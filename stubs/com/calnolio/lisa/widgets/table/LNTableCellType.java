// Stand-in for the framework class com.calnolio.lisa.widgets.table.LNTableCellType: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import org.jetbrains.annotations.NotNull;

/** Names how a cell's content is copied and pasted; compares by name. */
public final class LNTableCellType {
	public static final LNTableCellType STRING_CELL_TYPE = new LNTableCellType("string");
	public static final LNTableCellType DATA_TYPE_BUILDER_CELL_TYPE = new LNTableCellType("dataTypeBuilder");
	public static final LNTableCellType FORMATTED_NUMBER_CELL_TYPE_TWO_DIGITS = new LNTableCellType("formattedNumber2");
	public static final LNTableCellType NO_COPY_PASTE_SUPPORTED = new LNTableCellType("noCopyPaste");

	private final String name;

	public LNTableCellType(@NotNull String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof LNTableCellType other && other.name.equals(name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}

	@Override
	public String toString() {
		return name;
	}
}
