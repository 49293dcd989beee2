// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.DefaultLNTreeTableModel: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * One-column tree table model over Swing {@link TreeNode}s; the cell of a node is the node itself
 * (shown by its {@code toString}). Edits set the user object of mutable nodes.
 */
public class DefaultLNTreeTableModel extends AbstractLNTreeTableViewModel {

	public DefaultLNTreeTableModel(final TreeNode root) {
		super(root);
	}

	@Override
	public Object getParent(final Object node) {
		return ((TreeNode) node).getParent();
	}

	@Override
	public Object getChild(final Object parent, final int index) {
		return ((TreeNode) parent).getChildAt(index);
	}

	@Override
	public int getChildCount(final Object parent) {
		return ((TreeNode) parent).getChildCount();
	}

	@Override
	public int getIndexOfChild(final Object parent, final Object child) {
		return (child instanceof TreeNode) ? ((TreeNode) parent).getIndex((TreeNode) child) : -1;
	}

	@Override
	public boolean isLeaf(final Object node) {
		return ((TreeNode) node).isLeaf();
	}

	@Override
	public Object getDataItem(final Object node, final int column) {
		return node;
	}

	@Override
	public int getColumnCount() {
		return 1;
	}

	@Override
	public int getColumnLabelRowCount() {
		return 0;
	}

	@Override
	public Object getColumnLabel(final int column, final int row) {
		throw new UnsupportedOperationException("no column labels");
	}

	@Override
	protected boolean setDataItem(final Object node, final int column, final Object value) {
		if (column == 0 && node instanceof MutableTreeNode) {
			((MutableTreeNode) node).setUserObject(value);
			return true;
		}
		return false;
	}
}
