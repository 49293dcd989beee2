// Stand-in for the framework interface com.calnolio.lisa.widgets.table.LNTableSelectionListener: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import java.util.EventListener;

/** Listens to table selection changes; may veto one before it happens. */
public interface LNTableSelectionListener extends EventListener {
	void selectionWillChange(LNTableSelectionEvent event) throws SelectionVetoException;

	void selectionChanged(LNTableSelectionEvent event);
}
