// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.LNTreeTableModelEvent: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import java.util.EventObject;

import org.jetbrains.annotations.Nullable;

/**
 * Change of a {@link LNTreeTableModel}. TOTAL_RESET: root, columns and labels may all have
 * changed; NODE_CHANGED: the cells of the event's node changed; STRUCTURE_CHANGED: the children
 * below the event's node changed.
 */
public class LNTreeTableModelEvent extends EventObject {

	public enum Type {
		TOTAL_RESET,
		NODE_CHANGED,
		STRUCTURE_CHANGED
	}

	private final Type type;

	public LNTreeTableModelEvent(final LNTreeTableModel source, final Type type, @Nullable final Object node) {
		super(source);
		this.type = type;
	}

	public Type getType() {
		return type;
	}

	@Override
	public LNTreeTableModel getSource() {
		return (LNTreeTableModel) super.getSource();
	}
}
