// Stand-in for the framework class ln.ui_node.UINodeService: only the members this project calls.
package ln.ui_node;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.ComboBox;

import jvm.ui_node.uinode.fx.FXNode;
import jvm.ui_node.uinode.fx.util.FXThread;
import ln.base_data.text.Identifier;
import ln.ui_node.control.chooser.node.NodeChooserModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Entry point of the node UI: hands out the factory that builds JavaFX-backed UI nodes.
 */
public final class UINodeService {

	private static final UINodeService INSTANCE = new UINodeService();

	private final NodeFactory nodeFactory = new NodeFactory();

	private UINodeService() {
	}

	@NotNull
	public static UINodeService get() {
		return INSTANCE;
	}

	@NotNull
	public NodeFactory getNodeFactory() {
		return nodeFactory;
	}

	/**
	 * Builds UI nodes.
	 */
	public static final class NodeFactory {

		private NodeFactory() {
		}

		/**
		 * A drop-down that offers the texts of the model's tree, depth-first, children indented under their parent.
		 */
		@NotNull
		public FXNode newNodeChooser(@Nullable Identifier identifier, @NotNull NodeChooserModel model) {
			FXThread.ensureStarted();
			List<String> entries = new ArrayList<>();
			collect(model, null, 0, entries);
			ComboBox<String> comboBox = new ComboBox<>();
			comboBox.getItems().setAll(entries);
			comboBox.setPromptText("Keine Auswahl");
			return new FXNode(identifier, comboBox);
		}

		private static void collect(NodeChooserModel model, @Nullable Object parent, int depth, List<String> entries) {
			for (Object child : model.getChildren(parent)) {
				entries.add("  ".repeat(depth) + model.getText(child));
				collect(model, child, depth + 1, entries);
			}
		}
	}
}
