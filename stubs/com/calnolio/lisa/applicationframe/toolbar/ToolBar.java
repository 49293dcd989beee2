// Stand-in for the framework class com.calnolio.lisa.applicationframe.toolbar.ToolBar: only the members this project calls.
package com.calnolio.lisa.applicationframe.toolbar;

import java.awt.Component;

import javax.swing.JToolBar;

import org.jetbrains.annotations.NotNull;

/** A fixed (not floatable), transparent {@link JToolBar} made of groups with separators between them. */
public class ToolBar extends JToolBar {
	private int groups;

	public ToolBar() {
		setFloatable(false);
		setRollover(true);
		setOpaque(false);
		setBorderPainted(false);
	}

	/** Appends the components the group has now. */
	public void addGroup(@NotNull ToolBarGroup group) {
		if (groups++ > 0) {
			addSeparator();
		}
		for (Component component : group.getComponents()) {
			add(component);
		}
		revalidate();
	}
}
