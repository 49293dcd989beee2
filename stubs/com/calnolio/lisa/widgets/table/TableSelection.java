// Stand-in for the framework interface com.calnolio.lisa.widgets.table.TableSelection: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The selected cells of a table and the cell having the focus. */
public interface TableSelection {
	/** @return every selected cell, range by range, row by row. */
	@NotNull
	TableCell[] getSelectedCells();

	/** @return the focused cell, or null when no cell has the focus. */
	@Nullable
	TableCell getFocusedCell();
}
