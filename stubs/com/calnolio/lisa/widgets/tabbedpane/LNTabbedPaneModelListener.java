// Stand-in for the framework interface com.calnolio.lisa.widgets.tabbedpane.LNTabbedPaneModelListener: only the members this project calls.
package com.calnolio.lisa.widgets.tabbedpane;

import org.jetbrains.annotations.NotNull;

import com.calnolio.lisa.beans.VetoException;

/** Listens to a {@link DefaultLNTabbedPaneModel}. */
public interface LNTabbedPaneModelListener {

	/** Called before the current tab changes, while the old tab is still current; may veto the change. */
	void modelWillChange(@NotNull LNTabbedPaneModelEvent event) throws VetoException;

	/** Called after the model changed. */
	void modelChanged(@NotNull LNTabbedPaneModelEvent event);
}
