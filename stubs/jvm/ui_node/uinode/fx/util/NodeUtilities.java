// Stand-in for the framework class jvm.ui_node.uinode.fx.util.NodeUtilities: only the members this project calls.
package jvm.ui_node.uinode.fx.util;

import javafx.scene.Node;

import jvm.ui_node.uinode.fx.FXNode;

import org.jetbrains.annotations.Nullable;

public final class NodeUtilities {

	private NodeUtilities() {
	}

	/**
	 * @return the FXNode of the given node or of its nearest ancestor that has one; null if none has.
	 */
	@Nullable
	public static FXNode findFXNode(@Nullable Node node) {
		for (Node n = node; n != null; n = n.getParent()) {
			Object fxNode = n.getProperties().get(FXNode.PROPERTY_KEY);
			if (fxNode instanceof FXNode) {
				return (FXNode) fxNode;
			}
		}
		return null;
	}
}
