// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.LNTreeTableCell: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import java.util.Objects;

/**
 * A cell of a {@link LNTreeTable}: the row's node (a {@link ColumnLabelRow} for header cells) and
 * the column index.
 */
public final class LNTreeTableCell {

	private final Object node;
	private final int column;

	public LNTreeTableCell(final Object node, final int column) {
		this.node = node;
		this.column = column;
	}

	public Object getNode() {
		return node;
	}

	public int getColumn() {
		return column;
	}

	@Override
	public boolean equals(final Object o) {
		return o instanceof LNTreeTableCell && ((LNTreeTableCell) o).column == column && Objects.equals(((LNTreeTableCell) o).node, node);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(node) * 31 + column;
	}

	@Override
	public String toString() {
		return "LNTreeTableCell[" + node + ", " + column + "]";
	}
}
