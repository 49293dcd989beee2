// Stand-in for the framework class com.calnolio.lisa.widgets.tabbedpane.LNTabbedPane: only the members this project calls.
package com.calnolio.lisa.widgets.tabbedpane;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.JTabbedPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import ln.base_data.Data;

/**
 * A {@link JTabbedPane} showing the tabs of a {@link DefaultLNTabbedPaneModel}: it follows every model change,
 * and a tab the user picks becomes the model's current tab (unless vetoed, then the selection springs back).
 * Each tab component is shown inside the container {@link #getTabContainer} gives for it.
 */
public class LNTabbedPane extends JTabbedPane {
	private final DefaultLNTabbedPaneModel model;
	private final Map<Container, Container> wrappers = new WeakHashMap<>();
	private boolean syncing;

	/**
	 * @param model        the tabs
	 * @param tabPlacement where the tabs are, as {@link JTabbedPane#TOP} (1) etc.
	 */
	public LNTabbedPane(@NotNull DefaultLNTabbedPaneModel model, int tabPlacement) {
		super(tabPlacement);
		this.model = model;
		model.addLNTabbedPaneModelListener(new LNTabbedPaneModelListener() {
			@Override
			public void modelWillChange(@NotNull LNTabbedPaneModelEvent event) {
				// nothing to veto
			}

			@Override
			public void modelChanged(@NotNull LNTabbedPaneModelEvent event) {
				sync();
			}
		});
		addChangeListener(e -> {
			int index = getSelectedIndex();
			if (!syncing && index >= 0 && index < model.getTabCount()) {
				if (!model.setCurrentTab(model.getTabAt(index))) {
					sync();
				}
			}
		});
		sync();
	}

	/** @return the container that shows {@code component} in its tab; by default the component itself */
	@NotNull
	protected Container getTabContainer(@NotNull Container component) {
		return component;
	}

	/** @return the model's current tab component */
	@Nullable
	public Container getCurrentTab() {
		return model.getCurrentTab();
	}

	/** @return the model's tab component at {@code index} */
	@NotNull
	public Container getTabAt(int index) {
		return model.getTabAt(index);
	}

	private void sync() {
		syncing = true;
		try {
			List<Component> wanted = new ArrayList<>();
			for (int i = 0; i < model.getTabCount(); i++) {
				wanted.add(wrappers.computeIfAbsent(model.getTabAt(i), this::getTabContainer));
			}
			if (!wanted.equals(Arrays.asList(getComponents()))) {
				removeAll();
				for (Component c : wanted) {
					addTab("", c);
				}
			}
			for (int i = 0; i < model.getTabCount(); i++) {
				setTitleAt(i, text(model.getCaptionAt(i)));
				setIconAt(i, LNSwingUtilities.getIcon(model.getSymbolAt(i)));
				Data toolTip = model.getToolTipAt(i);
				setToolTipTextAt(i, toolTip.isNIL() ? null : text(toolTip));
			}
			int current = model.indexOf(model.getCurrentTab());
			if (current >= 0 && current != getSelectedIndex()) {
				setSelectedIndex(current);
			}
		} finally {
			syncing = false;
		}
		revalidate();
		repaint();
	}

	private static String text(Data data) {
		return LNSwingUtilities.toDisplayString(data);
	}
}
