// Stand-in for the framework class com.calnolio.lisa.widgets.layout.PopupVerticalFlowLayout: only the members this project calls.
package com.calnolio.lisa.widgets.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Layout for popup menus: the visible items one below the other, all as wide as the widest; when they are
 * higher than the screen of the invoking component, they flow on into further columns.
 */
public class PopupVerticalFlowLayout implements LayoutManager {
	private final Component invoker;

	/** @param invoker the component the popup belongs to; its screen limits the height */
	public PopupVerticalFlowLayout(@NotNull Component invoker) {
		this.invoker = invoker;
	}

	private int maxHeight() {
		GraphicsConfiguration gc = invoker.getGraphicsConfiguration();
		if (gc == null) {
			if (GraphicsEnvironment.isHeadless()) {
				return Integer.MAX_VALUE;
			}
			gc = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration();
		}
		Rectangle bounds = gc.getBounds();
		Insets screen = Toolkit.getDefaultToolkit().getScreenInsets(gc);
		return Math.max(50, bounds.height - screen.top - screen.bottom);
	}

	/** @return the visible items per column. */
	private List<List<Component>> columns(Container parent) {
		Insets in = parent.getInsets();
		int limit = maxHeight() - in.top - in.bottom;
		List<List<Component>> columns = new ArrayList<>();
		List<Component> column = new ArrayList<>();
		int height = 0;
		for (Component c : parent.getComponents()) {
			if (!c.isVisible()) {
				continue;
			}
			int h = c.getPreferredSize().height;
			if (!column.isEmpty() && height + h > limit) {
				columns.add(column);
				column = new ArrayList<>();
				height = 0;
			}
			column.add(c);
			height += h;
		}
		if (!column.isEmpty()) {
			columns.add(column);
		}
		return columns;
	}

	private static int width(List<Component> column) {
		int w = 0;
		for (Component c : column) {
			w = Math.max(w, c.getPreferredSize().width);
		}
		return w;
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int width = 0;
		int height = 0;
		for (List<Component> column : columns(parent)) {
			width += width(column);
			int h = 0;
			for (Component c : column) {
				h += c.getPreferredSize().height;
			}
			height = Math.max(height, h);
		}
		return new Dimension(width + in.left + in.right, height + in.top + in.bottom);
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	@Override
	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int x = in.left;
		for (List<Component> column : columns(parent)) {
			int w = width(column);
			int y = in.top;
			for (Component c : column) {
				int h = c.getPreferredSize().height;
				c.setBounds(x, y, w, h);
				y += h;
			}
			x += w;
		}
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
		// items are taken from the container
	}

	@Override
	public void removeLayoutComponent(Component comp) {
		// items are taken from the container
	}
}
