// Stand-in for the framework interface com.calnolio.lisa.widgets.treetable.LNTreeTableSelectionListener: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import com.calnolio.lisa.widgets.table.SelectionVetoException;

import java.util.EventListener;

/**
 * Hears selection changes of a tree table; {@link #selectionWillChange} may veto a change.
 */
public interface LNTreeTableSelectionListener extends EventListener {

	void selectionWillChange(LNTreeTableSelectionEvent event) throws SelectionVetoException;

	void selectionChanged(LNTreeTableSelectionEvent event);
}
