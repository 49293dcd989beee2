// Stand-in for the framework class com.calnolio.lisa.applicationframe.toolbar.ToolBarGroup: only the members this project calls.
package com.calnolio.lisa.applicationframe.toolbar;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** A named group of tool bar buttons; a {@link ToolBar} shows its groups separated from each other. */
public class ToolBarGroup {
	private final List<Component> components = new ArrayList<>();

	public ToolBarGroup(@NotNull String name) {
	}

	public void add(@NotNull Component component) {
		components.add(component);
	}

	@NotNull
	public List<Component> getComponents() {
		return Collections.unmodifiableList(components);
	}
}
