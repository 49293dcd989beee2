// Stand-in helper for the node UI toolkit: runs changes of JavaFX nodes on the JavaFX thread.
package jvm.ui_node.uinode.fx.util;

import javafx.application.Platform;
import javafx.scene.Node;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FXThread {

	private static volatile boolean started;

	private FXThread() {
	}

	/**
	 * Runs the change at once when on the JavaFX thread or when the node is not shown in a scene yet;
	 * otherwise later on the JavaFX thread.
	 */
	public static void apply(@Nullable Node node, @NotNull Runnable change) {
		if (Platform.isFxApplicationThread() || node == null || node.getScene() == null) {
			change.run();
		} else {
			run(change);
		}
	}

	/** Runs the task on the JavaFX thread, starting the toolkit first if needed. */
	public static void run(@NotNull Runnable task) {
		if (Platform.isFxApplicationThread()) {
			task.run();
			return;
		}
		ensureStarted();
		Platform.runLater(task);
	}

	/** Starts the JavaFX toolkit once; it stays up when its last window closes (Swing hosts it). */
	public static synchronized void ensureStarted() {
		if (started) {
			return;
		}
		try {
			Platform.startup(() -> {
			});
		} catch (IllegalStateException alreadyStarted) {
			// started elsewhere, e.g. by a JFXPanel
		}
		Platform.setImplicitExit(false);
		started = true;
	}
}
