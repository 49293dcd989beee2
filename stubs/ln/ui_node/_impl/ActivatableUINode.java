// Stand-in for the framework class ln.ui_node._impl.ActivatableUINode: only the members this project calls.
package ln.ui_node._impl;

import jvm.ui_node.uinode.fx.FXNode;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps a UI node that is handed out for activation by its user (e.g. a table cell).
 */
public class ActivatableUINode {


	public ActivatableUINode(@NotNull FXNode node) {
	}
}
