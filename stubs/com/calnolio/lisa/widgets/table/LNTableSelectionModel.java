// Stand-in for the framework interface com.calnolio.lisa.widgets.table.LNTableSelectionModel: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the selection of a table and tells listeners about changes. Selection policies:
 * {@link #SINGLE_SELECTION} (1, also 0) selects one cell, {@link #SINGLE_INTERVAL_SELECTION} (2) one
 * block, {@link #MULTIPLE_INTERVAL_SELECTION} (3) any blocks.
 */
public interface LNTableSelectionModel {
	int SINGLE_SELECTION = 1;
	int SINGLE_INTERVAL_SELECTION = 2;
	int MULTIPLE_INTERVAL_SELECTION = 3;

	@NotNull
	LNTableSelection getSelection();

	/**
	 * Sets the selection. With {@code doFireEvent} the listeners may veto it first and are told
	 * afterwards.
	 */
	void setSelection(@NotNull LNTableSelection selection, boolean doFireEvent, boolean calledByUI);

	void clearSelection(boolean doFireEvent);

	void setSelectionPolicy(int selectionPolicy);

	void addSelectionListener(@NotNull LNTableSelectionListener listener);

	void removeSelectionListener(@NotNull LNTableSelectionListener listener);
}
