// Stand-in for the framework class ln.ui_node.window.UIWindow: only the members this project calls.
package ln.ui_node.window;

import java.awt.Window;

import javafx.application.Platform;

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
		// Charts and web views show JavaFX in the host's Swing windows, which close and open again: the JavaFX
		// runtime must outlive each of them.
		Platform.setImplicitExit(false);
	}

	@Nullable
	public Window getWindow() {
		return window;
	}
}
