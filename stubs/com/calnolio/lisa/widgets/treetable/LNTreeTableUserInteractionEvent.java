// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.LNTreeTableUserInteractionEvent: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import java.util.EventObject;

/**
 * The user acted on a cell of a {@link LNTreeTable}: {@link #TYPE_KEY_ENTER}, {@link #TYPE_DOUBLE_CLICK}
 * or {@link #TYPE_SINGLE_CLICK}.
 */
public class LNTreeTableUserInteractionEvent extends EventObject {

	public static final int TYPE_KEY_ENTER = 1;
	public static final int TYPE_DOUBLE_CLICK = 2;
	public static final int TYPE_SINGLE_CLICK = 3;

	private final int type;
	private final TreeTableContext context;

	public LNTreeTableUserInteractionEvent(final LNTreeTable source, final int type, final LNTreeTableCell interactedCell) {
		super(source);
		this.type = type;
		this.context = new TreeTableContext(source, interactedCell);
	}

	public int getType() {
		return type;
	}

	public TreeTableContext getTreeTableContext() {
		return context;
	}

	/** Where the interaction happened. */
	public static final class TreeTableContext {
		private final LNTreeTable treeTable;
		private final LNTreeTableCell interactedCell;

		private TreeTableContext(final LNTreeTable treeTable, final LNTreeTableCell interactedCell) {
			this.treeTable = treeTable;
			this.interactedCell = interactedCell;
		}

		public LNTreeTable getTreeTable() {
			return treeTable;
		}

		public LNTreeTableCell getInteractedCell() {
			return interactedCell;
		}
	}
}
