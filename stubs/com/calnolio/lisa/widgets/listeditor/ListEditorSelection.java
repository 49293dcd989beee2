// Stand-in for the framework class com.calnolio.lisa.widgets.listeditor.ListEditorSelection: only the members this project calls.
package com.calnolio.lisa.widgets.listeditor;

import java.util.Arrays;

import com.calnolio.lisa.widgets.table.LNTableSelection;

import org.jetbrains.annotations.NotNull;

/** The model rows selected in a list editor (the empty row left out), plus the table selection. */
public final class ListEditorSelection {
	private final int[] rows;
	private final int focusedRow;

	public ListEditorSelection(@NotNull int[] rows, int focusedRow, @NotNull LNTableSelection tableSelection) {
		this.rows = rows.clone();
		this.focusedRow = focusedRow;
	}

	/** @return the selected model rows, ascending. */
	@NotNull
	public int[] getRows() {
		return rows.clone();
	}

	/** @return the focused model row, or -1. */
	public int getFocusedRow() {
		return focusedRow;
	}

	public boolean isEmpty() {
		return rows.length == 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ListEditorSelection other && Arrays.equals(rows, other.rows) && focusedRow == other.focusedRow;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(rows) * 31 + focusedRow;
	}
}
