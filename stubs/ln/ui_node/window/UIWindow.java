// Stand-in for the framework class ln.ui_node.window.UIWindow: only the members this project calls.
package ln.ui_node.window;

import java.awt.Window;

import org.jetbrains.annotations.Nullable;

/**
 * The window a dashboard is shown in. It wraps the Swing window that owns the dialogs opened from it.
 */
public class UIWindow {

	@Nullable
	private final Window window;

	/** @param window the owner window; null for dialogs without owner. */
	public UIWindow(@Nullable Window window) {
		this.window = window;
	}

	@Nullable
	public Window getWindow() {
		return window;
	}
}
