// Stand-in for the framework class com.calnolio.lisa.qftest.QFTestUtil: only the members this project calls.
package com.calnolio.lisa.qftest;

import java.awt.Component;
import java.awt.Container;

import org.jetbrains.annotations.NotNull;

/**
 * Names components so that UI test tools can find them.
 */
public final class QFTestUtil {

	private QFTestUtil() {
	}

	/**
	 * Names the component {@code name} and each of its unnamed descendants by its path below it,
	 * e.g. {@code name.0.2} for the third child of the first child.
	 */
	public static void setNames(@NotNull Component component, @NotNull String name) {
		component.setName(name);
		if (component instanceof Container) {
			Component[] children = ((Container) component).getComponents();
			for (int i = 0; i < children.length; i++) {
				if (children[i].getName() == null) {
					setNames(children[i], name + "." + i);
				}
			}
		}
	}
}
