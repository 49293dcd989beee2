// Stand-in for the framework class ln.ui_node.control.chooser.node.NodeChooserModel: only the members this project calls.
package ln.ui_node.control.chooser.node;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The tree of choosable nodes that a node chooser offers.
 */
public interface NodeChooserModel {

	/** @return the children of the node, or the root nodes for null. */
	@NotNull
	List<?> getChildren(@Nullable Object parent);

	/** @return the display text of a node. */
	@NotNull
	default String getText(@NotNull Object node) {
		return String.valueOf(node);
	}
}
