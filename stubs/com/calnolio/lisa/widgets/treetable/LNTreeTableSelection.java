// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.LNTreeTableSelection: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Immutable selection of a {@link LNTreeTable}: the selected cells in selection order.
 */
public final class LNTreeTableSelection {

	public static final LNTreeTableSelection EMPTY = new LNTreeTableSelection(Collections.emptyList());

	private final List<LNTreeTableCell> cells;

	public LNTreeTableSelection(final List<LNTreeTableCell> cells) {
		this.cells = Collections.unmodifiableList(new ArrayList<>(new LinkedHashSet<>(cells)));
	}

	public List<LNTreeTableCell> getCells() {
		return cells;
	}

	@Override
	public boolean equals(final Object o) {
		return o instanceof LNTreeTableSelection && ((LNTreeTableSelection) o).cells.equals(cells);
	}

	@Override
	public int hashCode() {
		return cells.hashCode();
	}

	@Override
	public String toString() {
		return "LNTreeTableSelection" + cells;
	}
}
