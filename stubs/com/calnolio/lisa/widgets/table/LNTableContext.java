// Stand-in for the framework class com.calnolio.lisa.widgets.table.LNTableContext: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import org.jetbrains.annotations.NotNull;

/** Where the user interacted with a table: the cell (a negative row for a column label). */
public class LNTableContext {
	private final LNTableCell interactedCell;

	public LNTableContext(@NotNull LNTableCell interactedCell) {
		this.interactedCell = interactedCell;
	}

	@NotNull
	public LNTableCell getInteractedCell() {
		return interactedCell;
	}
}
