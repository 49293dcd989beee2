// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.DefaultLNTreeTableControlModel: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

/**
 * Decides how a {@link LNTreeTable} reacts to the user: by default no cell reacts to a single
 * click, and a double click or Enter on a node with children opens or closes it.
 */
public class DefaultLNTreeTableControlModel {

	/** Whether a single click on the cell does something (the table then shows a hand cursor). */
	public boolean isSingleClickInteractable(final LNTreeTableCell cell) {
		return false;
	}

	public void userInteracted(final LNTreeTableUserInteractionEvent event) {
		final int type = event.getType();
		if (type == LNTreeTableUserInteractionEvent.TYPE_DOUBLE_CLICK || type == LNTreeTableUserInteractionEvent.TYPE_KEY_ENTER) {
			final LNTreeTable treeTable = event.getTreeTableContext().getTreeTable();
			final Object node = event.getTreeTableContext().getInteractedCell().getNode();
			if (node != null && !(node instanceof ColumnLabelRow) && !treeTable.getModel().isLeaf(node)) {
				treeTable.setExpanded(node, !treeTable.isExpanded(node));
			}
		}
	}
}
