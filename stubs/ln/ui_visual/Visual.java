// Stand-in for the framework class ln.ui_visual.Visual: only the members this project calls.
package ln.ui_visual;

import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.scene.Node;

import jvm.ui_node.uinode.fx.FXNode;
import jvm.ui_node.uinode.fx.util.FXThread;
import ln.base_data.other.Bool;
import ln.base_data.text.Identifier;
import ln.ui_node.UIProperty;
import ln.ui_visual.pane.ParentVisual;

import org.jetbrains.annotations.NotNull;

/**
 * A piece of UI description with an identifier, a parent and an enabled flag. It renders into
 * JavaFX-backed UI nodes with {@link #createUINode()}; each call gives a new node that follows the
 * visual's state.
 */
public abstract class Visual {

	@NotNull
	private final Identifier identifier;
	private final UIProperty<ParentVisual> parent = new UIProperty<>(null);
	private final UIProperty<Bool> enable = new UIProperty<>(Bool.valueOf(true));

	protected Visual(@NotNull Identifier identifier) {
		this.identifier = identifier;
	}

	@NotNull
	public Identifier getIdentifier() {
		return identifier;
	}

	/** The parent visual; null for a root. */
	@NotNull
	public ReadOnlyObjectProperty<ParentVisual> propParent() {
		return parent;
	}

	/** Whether the visual (and with it its children) takes input. */
	@NotNull
	public UIProperty<Bool> propEnable() {
		return enable;
	}

	/** Renders the visual; the node is disabled while {@link #propEnable()} is false. */
	@NotNull
	public FXNode createUINode() {
		FXThread.ensureStarted();
		Node node = createFXNode();
		node.setDisable(!enable.get().isTrue());
		enable.addChangeListener((observable, oldValue, newValue) -> FXThread.apply(node, () -> node.setDisable(!newValue.isTrue())));
		return new FXNode(identifier, node);
	}

	/** @return a new JavaFX node showing this visual. */
	@NotNull
	protected abstract Node createFXNode();

	/** Called by the {@link ParentVisual} that adopts (or, with null, releases) this visual. */
	public void setParent(ParentVisual parentVisual) {
		parent.set(parentVisual);
	}
}
