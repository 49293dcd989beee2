// Stand-in for the framework class com.calnolio.lisa.useraction.UserActionList: only the members this project calls.
package com.calnolio.lisa.useraction;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPopupMenu;

import org.jetbrains.annotations.NotNull;

/** An ordered list of user actions, e.g. the entries of a popup menu. */
public class UserActionList {
	private final List<AbstractUserAction> actions = new ArrayList<>();

	public void add(@NotNull AbstractUserAction action) {
		if (!actions.contains(action)) {
			actions.add(action);
		}
	}

	public boolean isEmpty() {
		return actions.isEmpty();
	}

	/** @return a popup menu with one item per action, in list order. */
	@NotNull
	public JPopupMenu createPopupMenu() {
		JPopupMenu menu = new JPopupMenu();
		actions.forEach(a -> menu.add(a.createMenuItem()));
		return menu;
	}
}
