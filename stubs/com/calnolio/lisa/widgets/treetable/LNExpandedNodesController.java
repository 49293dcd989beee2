// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.LNExpandedNodesController: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.TreePath;

/**
 * Keeps the open nodes of a {@link LNTreeTable} open when its model is reset: it remembers the
 * paths the user opened and, after a TOTAL_RESET or a new model, opens again those whose nodes are
 * still there (nodes compared with equals). Also the place to hear selection and expansion.
 */
public class LNExpandedNodesController {

	private final LNTreeTable treeTable;
	private final Set<TreePath> expandedPaths = new LinkedHashSet<>();
	private final LNTreeTableModelListener resetListener = event -> {
		if (event.getType() == LNTreeTableModelEvent.Type.TOTAL_RESET) {
			restore();
		}
	};
	private boolean restoring;

	public LNExpandedNodesController(final LNTreeTable treeTable) {
		this.treeTable = treeTable;
		treeTable.getTree().addTreeExpansionListener(new TreeExpansionListener() {
			@Override
			public void treeExpanded(final TreeExpansionEvent event) {
				expandedPaths.add(event.getPath());
			}

			@Override
			public void treeCollapsed(final TreeExpansionEvent event) {
				if (!restoring) {
					expandedPaths.removeIf(path -> event.getPath().isDescendant(path));
				}
			}
		});
		treeTable.getModel().addTreeTableModelListener(resetListener);
		treeTable.addPropertyChangeListener("model", event -> {
			if (event.getOldValue() != null) {
				((LNTreeTableModel) event.getOldValue()).removeTreeTableModelListener(resetListener);
			}
			((LNTreeTableModel) event.getNewValue()).addTreeTableModelListener(resetListener);
			restore();
		});
	}

	public void addSelectionListener(final LNTreeTableSelectionListener listener) {
		treeTable.getSelectionModel().addSelectionListener(listener);
	}

	public void addExpansionListener(final TreeExpansionListener listener) {
		treeTable.getTree().addTreeExpansionListener(listener);
	}

	/** The number of rows shown now, i.e. of nodes whose parents are all open. */
	public int getRowCount() {
		return treeTable.getRowCount();
	}

	private void restore() {
		final List<TreePath> remembered = new ArrayList<>(expandedPaths);
		expandedPaths.clear();
		restoring = true;
		try {
			for (final TreePath path : remembered) {
				final TreePath current = findPath(path);
				if (current != null) {
					treeTable.getTree().expandPath(current);
				}
			}
		} finally {
			restoring = false;
		}
	}

	/** The path of the current model whose nodes equal the remembered ones, or null. */
	private TreePath findPath(final TreePath remembered) {
		final LNTreeTableModel model = treeTable.getModel();
		Object node = model.getRoot();
		if (node == null || !node.equals(remembered.getPathComponent(0))) {
			return null;
		}
		TreePath path = new TreePath(node);
		for (int i = 1; i < remembered.getPathCount(); i++) {
			final Object wanted = remembered.getPathComponent(i);
			Object found = null;
			for (int c = 0, n = model.getChildCount(node); c < n && found == null; c++) {
				final Object child = model.getChild(node, c);
				if (child.equals(wanted)) {
					found = child;
				}
			}
			if (found == null) {
				return null;
			}
			node = found;
			path = path.pathByAddingChild(node);
		}
		return path;
	}
}
