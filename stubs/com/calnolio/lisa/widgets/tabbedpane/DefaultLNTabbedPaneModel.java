// Stand-in for the framework class com.calnolio.lisa.widgets.tabbedpane.DefaultLNTabbedPaneModel: only the members this project calls.
package com.calnolio.lisa.widgets.tabbedpane;

import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.beans.VetoException;

import ln.base_data.Data;
import ln.base_data.other.Symbol;

/**
 * The tabs of an {@link LNTabbedPane}: components with caption, symbol and tool tip, and the current tab.
 * Every change is reported to the listeners; a change of the current tab is announced first and can be vetoed.
 */
public class DefaultLNTabbedPaneModel {

	private static final class Tab {
		final Container component;
		Data caption;
		Symbol symbol;
		Data toolTip;

		Tab(Container component, Data caption, Symbol symbol, Data toolTip) {
			this.component = component;
			this.caption = caption;
			this.symbol = symbol;
			this.toolTip = toolTip;
		}
	}

	private final List<Tab> tabs = new ArrayList<>();
	private final List<LNTabbedPaneModelListener> listeners = new CopyOnWriteArrayList<>();
	@Nullable
	private Container currentTab;

	/** Inserts a tab at {@code index}; the first tab becomes current. */
	public void insertTab(int index, @NotNull Container component, @NotNull Data caption, @NotNull Symbol symbol, @NotNull Data toolTip) {
		tabs.add(index, new Tab(component, caption, symbol, toolTip));
		if (currentTab == null) {
			currentTab = component;
		}
		fireModelChanged(new LNTabbedPaneModelEvent(LNTabbedPaneModelEvent.TABS, null, null));
	}

	/** Removes the tab of {@code component}; if it was current, its neighbour becomes current. */
	public void removeTab(@NotNull Container component) {
		int index = indexOf(component);
		if (index < 0) {
			return;
		}
		tabs.remove(index);
		if (component == currentTab) {
			currentTab = tabs.isEmpty() ? null : tabs.get(Math.min(index, tabs.size() - 1)).component;
		}
		fireModelChanged(new LNTabbedPaneModelEvent(LNTabbedPaneModelEvent.TABS, null, null));
	}

	/** @return the index of the tab of {@code component}, -1 if it has none */
	public int indexOf(@Nullable Container component) {
		for (int i = 0; i < tabs.size(); i++) {
			if (tabs.get(i).component == component) {
				return i;
			}
		}
		return -1;
	}

	public void setPropertiesAt(int index, @NotNull Data caption, @NotNull Symbol symbol, @NotNull Data toolTip) {
		Tab tab = tabs.get(index);
		tab.caption = caption;
		tab.symbol = symbol;
		tab.toolTip = toolTip;
		fireModelChanged(new LNTabbedPaneModelEvent(LNTabbedPaneModelEvent.TABS, null, null));
	}

	public int getTabCount() {
		return tabs.size();
	}

	@NotNull
	public Container getTabAt(int index) {
		return tabs.get(index).component;
	}

	@NotNull
	public Data getCaptionAt(int index) {
		return tabs.get(index).caption;
	}

	@NotNull
	public Symbol getSymbolAt(int index) {
		return tabs.get(index).symbol;
	}

	@NotNull
	public Data getToolTipAt(int index) {
		return tabs.get(index).toolTip;
	}

	@Nullable
	public Container getCurrentTab() {
		return currentTab;
	}

	/**
	 * Makes the tab of {@code component} current, unless a listener vetoes.
	 *
	 * @return true if it is current now
	 */
	public boolean setCurrentTab(@NotNull Container component) {
		if (component == currentTab) {
			return true;
		}
		if (indexOf(component) < 0) {
			return false;
		}
		LNTabbedPaneModelEvent event = new LNTabbedPaneModelEvent(LNTabbedPaneModelEvent.CURRENT_TAB, currentTab, component);
		try {
			for (LNTabbedPaneModelListener listener : listeners) {
				listener.modelWillChange(event);
			}
		} catch (VetoException e) {
			return false;
		}
		currentTab = component;
		fireModelChanged(event);
		return true;
	}

	public void addLNTabbedPaneModelListener(@NotNull LNTabbedPaneModelListener listener) {
		listeners.add(listener);
	}

	/** Tells all listeners that the model changed. */
	protected void fireModelChanged(@NotNull LNTabbedPaneModelEvent event) {
		for (LNTabbedPaneModelListener listener : listeners) {
			listener.modelChanged(event);
		}
	}
}
