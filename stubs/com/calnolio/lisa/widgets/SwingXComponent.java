// Stand-in for the framework interface com.calnolio.lisa.widgets.SwingXComponent: only the members this project calls.
package com.calnolio.lisa.widgets;

import java.awt.Component;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.ui_x.XWindow;

/**
 * A Swing component that can tell the {@link XWindow} it is shown in. Implemented by {@link Component}s only.
 */
public interface SwingXComponent {

	/** @return the window this component is in, or null while it is in none. */
	@Nullable
	default XWindow getXWindowOrNull() {
		return XWindow.forComponent((Component) this);
	}

	/**
	 * @return the window this component is in
	 * @throws IllegalStateException if the component is in no window
	 */
	@NotNull
	default XWindow getXWindow() {
		XWindow window = getXWindowOrNull();
		if (window == null) {
			throw new IllegalStateException("component is not inside a window: " + this);
		}
		return window;
	}
}
