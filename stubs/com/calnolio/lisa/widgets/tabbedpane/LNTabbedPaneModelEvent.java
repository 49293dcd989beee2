// Stand-in for the framework class com.calnolio.lisa.widgets.tabbedpane.LNTabbedPaneModelEvent: only the members this project calls.
package com.calnolio.lisa.widgets.tabbedpane;

import java.awt.Container;

import org.jetbrains.annotations.Nullable;

/**
 * A change of a {@link DefaultLNTabbedPaneModel}. Type 0: the current tab changes from the old to the new
 * tab; type 1: tabs were added, removed or changed (old and new tab may be null).
 */
public class LNTabbedPaneModelEvent {
	static final int CURRENT_TAB = 0;
	static final int TABS = 1;

	private final int type;
	@Nullable
	private final Container oldTab;
	@Nullable
	private final Container newTab;

	public LNTabbedPaneModelEvent(int type, @Nullable Container oldTab, @Nullable Container newTab) {
		this.type = type;
		this.oldTab = oldTab;
		this.newTab = newTab;
	}

	@Override
	public String toString() {
		return "LNTabbedPaneModelEvent[type=" + type + ", old=" + oldTab + ", new=" + newTab + "]";
	}
}
