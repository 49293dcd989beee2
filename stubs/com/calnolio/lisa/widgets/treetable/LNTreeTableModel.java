// Stand-in for the framework interface com.calnolio.lisa.widgets.treetable.LNTreeTableModel: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import javax.swing.tree.TreeModel;

/**
 * Model of a {@link LNTreeTable}: a tree (the {@link TreeModel} part, nodes being row keys) with
 * columns. Column 0 is the tree column. The header has {@link #getColumnLabelRowCount()} rows of
 * labels, read as {@code getColumnLabel(column, row)}.
 */
public interface LNTreeTableModel extends TreeModel {

	/** The parent of a node, null for the root. */
	Object getParent(Object node);

	Object getDataItem(Object node, int column);

	int getColumnCount();

	int getColumnLabelRowCount();

	Object getColumnLabel(int column, int row);

	void addTreeTableModelListener(LNTreeTableModelListener listener);

	void removeTreeTableModelListener(LNTreeTableModelListener listener);
}
