// Stand-in for the framework class ln.ui_visual.theater.Theater: only the members this project calls.
package ln.ui_visual.theater;

import java.util.Collections;
import java.util.Set;

import javafx.scene.Node;

import ln.base_data.text.Identifier;
import ln.ui_visual.pane.ParentVisual;
import ln.ui_visual.theater.stagebar.StageBar;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a {@link Stage}, its child. The theater has no stage bars.
 */
public class Theater extends ParentVisual {

	@NotNull
	private final Stage stage;

	public Theater(@NotNull Identifier identifier, @NotNull Stage stage) {
		super(identifier);
		this.stage = stage;
		addChild(0, stage);
	}

	/** The stage bars: none. */
	@NotNull
	public Set<StageBar> getStageBars() {
		return Collections.emptySet();
	}

	@Override
	protected @NotNull Node createFXNode() {
		return stage.createUINode().asNode();
	}
}
