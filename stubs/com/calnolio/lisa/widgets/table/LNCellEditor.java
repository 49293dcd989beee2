// Stand-in for the framework interface com.calnolio.lisa.widgets.table.LNCellEditor: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import java.awt.Component;

import javax.swing.JTable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Edits the value of a table cell. The table asks for the editor component at the start of an edit
 * and reads {@link #getCellEditorValue()} when the edit is committed. An editor giving no component
 * (the default) lets the table edit the value as text.
 */
public interface LNCellEditor {
	/** @return the component editing {@code value} inside the cell, or null to edit the value as text. */
	@Nullable
	default Component getCellEditorComponent(@NotNull JTable table, @Nullable Object value) {
		return null;
	}

	/** @return the edited value; called when the edit is committed. */
	@Nullable
	default Object getCellEditorValue() {
		return null;
	}
}
