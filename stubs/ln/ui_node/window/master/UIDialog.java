// Stand-in for the framework class ln.ui_node.window.master.UIDialog: only the members this project calls.
package ln.ui_node.window.master;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Parent;
import javafx.scene.layout.StackPane;

import jvm.ui_node.uinode.fx.FXNode;
import jvm.ui_node.uinode.fx.util.FXThread;
import ln.base_data.Data;
import ln.base_data.other.Bool;
import ln.ui_node.UIProperty;
import ln.ui_node.window.UIWindow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A dialog that shows a UI node: a Swing dialog owned by the given window, whose content is a
 * JavaFX scene holding the root node.
 */
public final class UIDialog {

	public enum Modality {
		/** Blocks all windows of the application while shown; {@link #display()} returns when hidden. */
		APP_MODAL(Dialog.ModalityType.APPLICATION_MODAL),
		/** Does not block; {@link #display()} returns at once. */
		NOT_MODAL(Dialog.ModalityType.MODELESS);

		private final Dialog.ModalityType type;

		Modality(Dialog.ModalityType type) {
			this.type = type;
		}
	}

	private static final Dimension MIN_SIZE = new Dimension(400, 300);

	private final JDialog dialog;
	private final JFXPanel fxPanel = new JFXPanel();
	@Nullable
	private final Dimension size;
	private final UIProperty<FXNode> root = new UIProperty<>(null);
	private final UIProperty<Bool> showing = new UIProperty<>(Bool.valueOf(false));

	private UIDialog(@Nullable UIWindow owner, @NotNull Data title, @NotNull Modality modality, @Nullable Dimension size) {
		FXThread.ensureStarted();
		this.size = size;
		dialog = new JDialog(owner == null ? null : owner.getWindow(), title.toString(), modality.type);
		dialog.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		dialog.getContentPane().add(fxPanel);
		dialog.addComponentListener(new ComponentAdapter() {
			@Override
			public void componentShown(ComponentEvent e) {
				showing.set(Bool.valueOf(true));
			}

			@Override
			public void componentHidden(ComponentEvent e) {
				showing.set(Bool.valueOf(false));
			}
		});
		root.addChangeListener((observable, oldRoot, newRoot) -> FXThread.run(() -> {
			fxPanel.setScene(newRoot == null ? null : new javafx.scene.Scene(asParent(newRoot)));
			SwingUtilities.invokeLater(this::fitSize);
		}));
	}

	/**
	 * @param owner the window that owns the dialog
	 * @param title the title text
	 * @param size the dialog's size; null to size it to its content
	 */
	@NotNull
	public static UIDialog create(@Nullable UIWindow owner, @NotNull Data title, @NotNull Modality modality, @Nullable Dimension size) {
		return new UIDialog(owner, title, modality, size);
	}

	/** The node shown as the dialog's content. */
	@NotNull
	public UIProperty<FXNode> propRoot() {
		return root;
	}

	/** TRUE while the dialog is shown; changes to FALSE on any hide, also by the close button. */
	@NotNull
	public UIProperty<Bool> getShowing() {
		return showing;
	}

	/** Shows the dialog; a modal dialog returns when it is hidden again. */
	public void display() {
		onEventThread(() -> {
			fitSize();
			dialog.setLocationRelativeTo(dialog.getOwner());
			dialog.setVisible(true);
		});
	}

	public void hide() {
		onEventThread(() -> dialog.setVisible(false));
	}

	private void fitSize() {
		if (size != null) {
			dialog.setSize(size);
			return;
		}
		dialog.pack();
		Dimension packed = dialog.getSize();
		dialog.setSize(Math.max(packed.width, MIN_SIZE.width), Math.max(packed.height, MIN_SIZE.height));
	}

	private static Parent asParent(FXNode node) {
		return node.asNode() instanceof Parent ? (Parent) node.asNode() : new StackPane(node.asNode());
	}

	private static void onEventThread(Runnable task) {
		if (SwingUtilities.isEventDispatchThread()) {
			task.run();
		} else {
			SwingUtilities.invokeLater(task);
		}
	}
}
