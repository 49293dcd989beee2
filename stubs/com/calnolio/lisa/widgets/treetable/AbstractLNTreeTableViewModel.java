// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.AbstractLNTreeTableViewModel: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.Nullable;

/**
 * Base of a tree table model that holds its root and its listeners. Subclasses supply the tree
 * ({@code getParent}, {@code getChild}, {@code getChildCount}, {@code getIndexOfChild},
 * {@code isLeaf}), the cells ({@code getDataItem}, {@code setDataItem}) and the columns. Changes are
 * reported with the {@code fire*} methods, which reach both the tree table listeners and the
 * {@link TreeModelListener}s.
 */
public abstract class AbstractLNTreeTableViewModel implements LNTreeTableModel {

	protected Object modelRoot;
	private final List<LNTreeTableModelListener> listeners = new CopyOnWriteArrayList<>();
	private final List<TreeModelListener> treeListeners = new CopyOnWriteArrayList<>();

	protected AbstractLNTreeTableViewModel(final Object modelRoot) {
		this.modelRoot = modelRoot;
	}

	@Override
	public Object getRoot() {
		return modelRoot;
	}

	/** Replaces the root and reports a TOTAL_RESET. */
	protected void setModelRoot(final Object modelRoot) {
		this.modelRoot = modelRoot;
		fireTotalReset();
	}

	/**
	 * Writes a cell value.
	 *
	 * @return whether the value was taken
	 */
	protected abstract boolean setDataItem(Object node, int column, Object value);

	/** Edits from the tree go to column 0 via {@link #setDataItem}. */
	@Override
	public void valueForPathChanged(final TreePath path, final Object newValue) {
		final Object node = path.getLastPathComponent();
		if (setDataItem(node, 0, newValue)) {
			fireNodeChanged(node);
		}
	}

	/** The path from the root to the node, following {@code getParent}. */
	public TreePath getPath(final Object node) {
		final Deque<Object> path = new ArrayDeque<>();
		for (Object current = node; current != null; current = getParent(current)) {
			path.addFirst(current);
		}
		return new TreePath(path.toArray());
	}

	@Override
	public void addTreeTableModelListener(final LNTreeTableModelListener listener) {
		listeners.add(listener);
	}

	@Override
	public void removeTreeTableModelListener(final LNTreeTableModelListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void addTreeModelListener(final TreeModelListener listener) {
		treeListeners.add(listener);
	}

	@Override
	public void removeTreeModelListener(final TreeModelListener listener) {
		treeListeners.remove(listener);
	}

	/** Everything may have changed: root, columns, labels. */
	protected void fireTotalReset() {
		fire(new LNTreeTableModelEvent(this, LNTreeTableModelEvent.Type.TOTAL_RESET, null), modelRoot == null ? null : new TreeModelEvent(this, new Object[] {modelRoot}));
	}

	/** The cells of the node changed. */
	protected void fireNodeChanged(final Object node) {
		final Object parent = getParent(node);
		final TreeModelEvent treeEvent = (parent == null)
			? new TreeModelEvent(this, new Object[] {node})
			: new TreeModelEvent(this, getPath(parent), new int[] {getIndexOfChild(parent, node)}, new Object[] {node});
		final LNTreeTableModelEvent event = new LNTreeTableModelEvent(this, LNTreeTableModelEvent.Type.NODE_CHANGED, node);
		for (final LNTreeTableModelListener listener : listeners) {
			listener.treeTableChanged(event);
		}
		for (final TreeModelListener listener : treeListeners) {
			listener.treeNodesChanged(treeEvent);
		}
	}

	private void fire(final LNTreeTableModelEvent event, @Nullable final TreeModelEvent treeEvent) {
		for (final TreeModelListener listener : treeListeners) {
			listener.treeStructureChanged(treeEvent == null ? new TreeModelEvent(this, (TreePath) null) : treeEvent);
		}
		for (final LNTreeTableModelListener listener : listeners) {
			listener.treeTableChanged(event);
		}
	}
}
