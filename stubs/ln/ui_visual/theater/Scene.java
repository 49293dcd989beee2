// Stand-in for the framework class ln.ui_visual.theater.Scene: only the members this project calls.
package ln.ui_visual.theater;

import javafx.scene.Node;
import javafx.scene.layout.VBox;

import ln.base_data.text.Identifier;
import ln.ui_visual.Visual;
import ln.ui_visual.pane.ParentVisual;

import org.jetbrains.annotations.NotNull;

/**
 * One page of a {@link Stage}: its content visuals are shown one below the other.
 */
public class Scene extends ParentVisual {

	public Scene(@NotNull Identifier identifier) {
		super(identifier);
	}

	/** Appends a content visual. */
	public void add(@NotNull Visual content) {
		addChild(getChildren().size(), content);
	}

	@Override
	protected @NotNull Node createFXNode() {
		VBox box = new VBox(4);
		for (Visual content : getChildren()) {
			box.getChildren().add(content.createUINode().asNode());
		}
		return box;
	}
}
