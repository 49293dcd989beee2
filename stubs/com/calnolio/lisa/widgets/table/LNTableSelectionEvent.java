// Stand-in for the framework class com.calnolio.lisa.widgets.table.LNTableSelectionEvent: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import java.util.EventObject;

import org.jetbrains.annotations.NotNull;

/** Tells a selection change from the old to the new selection. */
public class LNTableSelectionEvent extends EventObject {
	private final LNTableSelection newSelection;

	/**
	 * @param calledByUI true if the change comes from the user (or is sent as if it did)
	 */
	public LNTableSelectionEvent(@NotNull Object source, @NotNull LNTableSelection oldSelection,
			@NotNull LNTableSelection newSelection, boolean calledByUI) {
		super(source);
		this.newSelection = newSelection;
	}

	@NotNull
	public LNTableSelection getNewSelection() {
		return newSelection;
	}
}
