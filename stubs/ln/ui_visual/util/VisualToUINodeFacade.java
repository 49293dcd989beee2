// Stand-in for the framework class ln.ui_visual.util.VisualToUINodeFacade: only the members this project calls.
package ln.ui_visual.util;

import java.util.List;

import ln.ui_node.control.chooser.node.NodeChooserModel;
import ln.ui_visual.control.chooser.nodechooser.NodeChooser;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Turns the models of visuals into the models of the UI nodes that render them.
 */
public final class VisualToUINodeFacade {

	private VisualToUINodeFacade() {
	}

	/** @return a node model that reads the chooser's tree from the given model on each call */
	@NotNull
	public static NodeChooserModel convertToNodeChooserModel(@NotNull NodeChooser.Model model) {
		return new NodeChooserModel() {
			@Override
			public @NotNull List<?> getChildren(@Nullable Object parent) {
				return parent == null ? model.getRootNodes() : model.getChildNodes(parent);
			}
		};
	}
}
