// Stand-in for the framework class jvm.ui_node.uinode.fx.FXNode: only the members this project calls.
package jvm.ui_node.uinode.fx;

import javafx.scene.Node;

import ln.base_data.text.Identifier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A UI node rendered by a JavaFX {@link Node}. The node remembers its FXNode in its properties, so
 * {@link jvm.ui_node.uinode.fx.util.NodeUtilities#findFXNode} finds it again from the scene graph.
 */
public class FXNode {

	/** Key under which a JavaFX node holds its FXNode. */
	public static final Object PROPERTY_KEY = FXNode.class;

	@NotNull
	private final Identifier identifier;
	@NotNull
	private final Node node;

	/** @param identifier the node's identifier; null for an anonymous node (NIL identifier) */
	public FXNode(@Nullable Identifier identifier, @NotNull Node node) {
		this.identifier = identifier == null ? Identifier.NIL : identifier;
		this.node = node;
		node.getProperties().put(PROPERTY_KEY, this);
	}

	/** @return the identifier given at creation; NIL for an anonymous node. */
	@NotNull
	public Identifier getIdentifier() {
		return identifier;
	}

	@NotNull
	public Node asNode() {
		return node;
	}
}
