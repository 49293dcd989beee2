// Stand-in for the framework interface com.calnolio.lisa.widgets.table.TableCell: only the members this project calls.
package com.calnolio.lisa.widgets.table;

/** A cell of a table, addressed by view row and view column. */
public interface TableCell {
	int getRow();

	int getColumn();
}
