// Stand-in for the framework class com.calnolio.lisa.widgets.combobox.TreeSelectionFieldTreePath: only the members this project calls.
package com.calnolio.lisa.widgets.combobox;

import java.util.Objects;

import javax.swing.tree.TreePath;

import org.jetbrains.annotations.Nullable;

/**
 * A selection of a {@link TreeSelectionField}: the index of the tree model (tab) and the path in
 * that tree. {@link #EMPTY} is no selection. Shown by the display text of its last node.
 */
public final class TreeSelectionFieldTreePath {

	public static final TreeSelectionFieldTreePath EMPTY = new TreeSelectionFieldTreePath(-1, null);

	private final int modelIndex;
	private final TreePath treePath;

	public TreeSelectionFieldTreePath(final int modelIndex, @Nullable final TreePath treePath) {
		this.modelIndex = (treePath == null) ? -1 : modelIndex;
		this.treePath = treePath;
	}

	public int getModelIndex() {
		return modelIndex;
	}

	/** The path in the tree; null for {@link #EMPTY}. */
	public TreePath getTreePath() {
		return treePath;
	}

	public boolean isEmpty() {
		return treePath == null;
	}

	@Override
	public boolean equals(final Object o) {
		return o instanceof TreeSelectionFieldTreePath && ((TreeSelectionFieldTreePath) o).modelIndex == modelIndex
			&& Objects.equals(((TreeSelectionFieldTreePath) o).treePath, treePath);
	}

	@Override
	public int hashCode() {
		return modelIndex * 31 + Objects.hashCode(treePath);
	}

	@Override
	public String toString() {
		return isEmpty() ? "" : String.valueOf(treePath.getLastPathComponent());
	}
}
