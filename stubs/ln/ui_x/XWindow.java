// Stand-in for the framework class ln.ui_x.XWindow: only the members this project calls.
package ln.ui_x;

import java.awt.Component;
import java.awt.Window;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A top-level window as the framework sees it: wraps a {@link Window}. Each window has one XWindow, found
 * from any component inside it with {@link #forComponent}.
 */
public class XWindow {
	private static final Map<Window, XWindow> WINDOWS = new WeakHashMap<>();

	private final Window window;

	protected XWindow(@NotNull Window window) {
		this.window = window;
		synchronized (WINDOWS) {
			WINDOWS.put(window, this);
		}
	}

	/** @return the XWindow of {@code window}, made on first use */
	@NotNull
	public static XWindow of(@NotNull Window window) {
		synchronized (WINDOWS) {
			XWindow xWindow = WINDOWS.get(window);
			return xWindow != null ? xWindow : new XWindow(window);
		}
	}

	/** @return the XWindow of the window {@code component} is in (or is), null if it is in none */
	@Nullable
	public static XWindow forComponent(@NotNull Component component) {
		Window window = component instanceof Window ? (Window) component : SwingUtilities.getWindowAncestor(component);
		return window == null ? null : of(window);
	}

	@NotNull
	public Window getWindow() {
		return window;
	}

	/** @return the window itself if the framework made it, otherwise null */
	@Nullable
	public XWindowDelegate getDelegate() {
		return window instanceof XWindowDelegate ? (XWindowDelegate) window : null;
	}

	/** Sizes the window to the preferred size of its content. */
	public void pack() {
		window.pack();
	}

	public void show() {
		window.setVisible(true);
	}

	/** Hides and disposes the window. */
	public void close() {
		window.setVisible(false);
		window.dispose();
	}
}
