// Stand-in for the framework class com.calnolio.lisa.widgets.splitpane.LNMultiSplitPane: only the members this project calls.
package com.calnolio.lisa.widgets.splitpane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JSplitPane;

import org.jetbrains.annotations.NotNull;

import com.calnolio.lisa.widgets.LNPanel;

/**
 * Shows any number of components side by side (or one below the other), each pair separated by a divider
 * the user can drag; built from nested {@link JSplitPane}s. Spare space is shared out evenly.
 *
 * @param <T> the type of the components
 */
public class LNMultiSplitPane<T extends Component> extends LNPanel {
	private final int orientation;

	private LNMultiSplitPane(int orientation) {
		super(new BorderLayout());
		this.orientation = orientation;
		setOpaque(false);
	}

	/** @return a split pane with the components side by side */
	@NotNull
	public static <T extends Component> LNMultiSplitPane<T> createHorizontal() {
		return new LNMultiSplitPane<>(JSplitPane.HORIZONTAL_SPLIT);
	}

	/** @return a split pane with the components one below the other */
	@NotNull
	public static <T extends Component> LNMultiSplitPane<T> createVertical() {
		return new LNMultiSplitPane<>(JSplitPane.VERTICAL_SPLIT);
	}

	/** Replaces the shown components by {@code components}, in their order. */
	public void fill(@NotNull List<? extends T> components) {
		removeAll();
		if (!components.isEmpty()) {
			add(nest(components, 0), BorderLayout.CENTER);
		}
		revalidate();
		repaint();
	}

	private Component nest(List<? extends T> components, int from) {
		if (from == components.size() - 1) {
			return components.get(from);
		}
		JSplitPane split = new JSplitPane(orientation, true, components.get(from), nest(components, from + 1));
		split.setResizeWeight(1.0 / (components.size() - from));
		split.setBorder(null);
		split.setOpaque(false);
		return split;
	}
}
