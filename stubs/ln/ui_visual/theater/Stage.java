// Stand-in for the framework class ln.ui_visual.theater.Stage: only the members this project calls.
package ln.ui_visual.theater;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.scene.Node;
import javafx.scene.layout.StackPane;

import jvm.ui_node.uinode.fx.util.FXThread;
import ln.base_data.other.Bool;
import ln.base_data.text.Identifier;
import ln.ui_node.UIProperty;
import ln.ui_visual.pane.ParentVisual;

import org.jetbrains.annotations.NotNull;

/**
 * Shows one scene at a time and keeps the scenes shown before as a history: its children are the
 * scenes in history order, one of them the current one. {@link #back} and {@link #next} move in
 * the history.
 */
public class Stage extends ParentVisual {

	/** Index of the current scene among the children; -1 without scenes. */
	private int current = -1;
	private final UIProperty<Scene> scene = new UIProperty<>(null);

	public Stage(@NotNull Identifier identifier) {
		super(identifier);
	}

	/** The current scene; null without scenes. */
	@NotNull
	public ReadOnlyObjectProperty<Scene> getScene() {
		return scene;
	}

	/** Drops the scenes after the current one and shows the given scene after it. */
	public void addScene(@NotNull Scene newScene) {
		dropFrom(current + 1);
		addChild(getChildren().size(), newScene);
		show(getChildren().size() - 1);
	}

	/** Puts the given scene in the current scene's place; adds it when there is none. */
	public void replaceScene(@NotNull Scene newScene) {
		if (current < 0) {
			addScene(newScene);
		} else {
			setChild(current, newScene);
			show(current);
		}
	}

	/** Removes the scene from the history; removing the current one shows the one before (or after). */
	public void removeScene(@NotNull Scene oldScene) {
		int index = getChildren().indexOf(oldScene);
		if (index < 0) {
			return;
		}
		removeChild(index);
		int next = index <= current ? current - 1 : current;
		show(next < 0 && !getChildren().isEmpty() ? 0 : next);
	}

	/**
	 * Shows the scene before the current one.
	 *
	 * @param discard true to remove the current scene and those after it, false to keep them for {@link #next()}
	 */
	public void back(boolean discard) {
		if (current <= 0) {
			return;
		}
		int previous = current - 1;
		if (discard) {
			dropFrom(current);
		}
		show(previous);
	}

	/** Shows the scene after the current one, if there is one. */
	public void next() {
		if (current < getChildren().size() - 1) {
			show(current + 1);
		}
	}

	@NotNull
	public Bool isBackEnabled() {
		return Bool.valueOf(current > 0);
	}

	@NotNull
	public Bool isNextEnabled() {
		return Bool.valueOf(current < getChildren().size() - 1);
	}

	private void dropFrom(int index) {
		while (getChildren().size() > index) {
			removeChild(getChildren().size() - 1);
		}
	}

	private void show(int index) {
		current = index;
		scene.set(index < 0 ? null : (Scene) getChildren().get(index));
	}

	@Override
	protected @NotNull Node createFXNode() {
		StackPane pane = new StackPane();
		showIn(pane, scene.get());
		scene.addChangeListener((observable, oldScene, newScene) -> FXThread.apply(pane, () -> showIn(pane, newScene)));
		return pane;
	}

	private static void showIn(StackPane pane, Scene shown) {
		if (shown == null) {
			pane.getChildren().clear();
		} else {
			pane.getChildren().setAll(shown.createUINode().asNode());
		}
	}
}
