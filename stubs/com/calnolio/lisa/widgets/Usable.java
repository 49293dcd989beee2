// Stand-in for the framework interface com.calnolio.lisa.widgets.Usable: only the members this project calls.
package com.calnolio.lisa.widgets;

import org.jetbrains.annotations.NotNull;

/**
 * A component that can be made usable (editable, clickable) or not.
 * {@link com.calnolio.lisa.widgets.util.LNSwingUtilities#updateUsability} passes usability down a component tree.
 */
public interface Usable {

	void setUsable(boolean usable);

	boolean isUsable();

	/** A component whose usability is its enabled state. */
	interface Enabled extends Usable {

		void setEnabled(boolean enabled);

		boolean isEnabled();

		@Override
		default void setUsable(boolean usable) {
			setEnabled(usable);
		}

		@Override
		default boolean isUsable() {
			return isEnabled();
		}
	}

	/** Decides, for each {@link Usable} reached while usability is passed down, the value it really gets. */
	interface Callback {
		/**
		 * @param usable   the component about to get a new usability
		 * @param newValue the value asked for
		 * @return the value the component gets
		 */
		boolean shouldSetUsable(@NotNull Usable usable, boolean newValue);
	}
}
