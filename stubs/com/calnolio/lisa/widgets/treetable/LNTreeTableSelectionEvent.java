// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.LNTreeTableSelectionEvent: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import java.util.EventObject;

public class LNTreeTableSelectionEvent extends EventObject {

	private final LNTreeTableSelection oldSelection;
	private final LNTreeTableSelection newSelection;

	public LNTreeTableSelectionEvent(final Object source, final LNTreeTableSelection oldSelection, final LNTreeTableSelection newSelection) {
		super(source);
		this.oldSelection = oldSelection;
		this.newSelection = newSelection;
	}

	public LNTreeTableSelection getOldSelection() {
		return oldSelection;
	}

	public LNTreeTableSelection getNewSelection() {
		return newSelection;
	}
}
