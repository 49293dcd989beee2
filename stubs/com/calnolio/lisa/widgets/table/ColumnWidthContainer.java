// Stand-in for the framework class com.calnolio.lisa.widgets.table.ColumnWidthContainer: only the members this project calls.
package com.calnolio.lisa.widgets.table;

/** The width of one table column. */
public final class ColumnWidthContainer {
	private final int column;
	private final int width;

	public ColumnWidthContainer(int column, int width) {
		this.column = column;
		this.width = width;
	}

	public int getColumn() {
		return column;
	}

	public int getWidth() {
		return width;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ColumnWidthContainer other && other.column == column && other.width == width;
	}

	@Override
	public int hashCode() {
		return column * 31 + width;
	}
}
