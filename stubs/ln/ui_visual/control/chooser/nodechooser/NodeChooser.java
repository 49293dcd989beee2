// Stand-in for the framework class ln.ui_visual.control.chooser.nodechooser.NodeChooser: only the members this project calls.
package ln.ui_visual.control.chooser.nodechooser;

import java.util.Collections;
import java.util.List;

import javafx.scene.Node;

import ln.base_data.text.Identifier;
import ln.ui_node.UINodeService;
import ln.ui_visual.Visual;
import ln.ui_visual.util.VisualToUINodeFacade;

import org.jetbrains.annotations.NotNull;

/**
 * A visual that lets the user choose one node of its model's tree.
 */
public class NodeChooser extends Visual {

	/**
	 * The tree a node chooser offers.
	 */
	public interface Model {

		@NotNull
		List<?> getRootNodes();

		@NotNull
		List<?> getChildNodes(@NotNull Object parent);
	}

	/**
	 * A model without nodes: the chooser offers nothing.
	 */
	public static class EmptyNodeChooserModel implements Model {

		@Override
		public @NotNull List<?> getRootNodes() {
			return Collections.emptyList();
		}

		@Override
		public @NotNull List<?> getChildNodes(@NotNull Object parent) {
			return Collections.emptyList();
		}
	}

	@NotNull
	private final Model model;

	public NodeChooser(@NotNull Identifier identifier, @NotNull Model model) {
		super(identifier);
		this.model = model;
	}

	@Override
	protected @NotNull Node createFXNode() {
		return UINodeService.get().getNodeFactory()
				.newNodeChooser(getIdentifier(), VisualToUINodeFacade.convertToNodeChooserModel(model)).asNode();
	}
}
