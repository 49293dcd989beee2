// Stand-in for the framework class ln.ui_visual.theater.Theater: only the members this project calls.
package ln.ui_visual.theater;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javafx.scene.Node;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

import ln.base_data.text.Identifier;
import ln.ui_visual.pane.ParentVisual;
import ln.ui_visual.theater.stagebar.StageBar;

import org.jetbrains.annotations.NotNull;

/**
 * Shows a {@link Stage} below its stage bars. Stage and bars are the theater's children.
 */
public class Theater extends ParentVisual {

	@NotNull
	private final Stage stage;
	private final Set<StageBar> stageBars = new LinkedHashSet<>();

	public Theater(@NotNull Identifier identifier, @NotNull Stage stage) {
		super(identifier);
		this.stage = stage;
		addChild(0, stage);
	}

	/** Adds a bar above the stage. */
	public void addStageBar(@NotNull StageBar stageBar) {
		if (stageBars.add(stageBar)) {
			addChild(getChildren().size(), stageBar);
		}
	}

	/** The stage bars in the order added, read-only. */
	@NotNull
	public Set<StageBar> getStageBars() {
		return Collections.unmodifiableSet(stageBars);
	}

	@Override
	protected @NotNull Node createFXNode() {
		VBox bars = new VBox();
		for (StageBar stageBar : stageBars) {
			bars.getChildren().add(stageBar.createUINode().asNode());
		}
		BorderPane pane = new BorderPane(stage.createUINode().asNode());
		pane.setTop(bars);
		return pane;
	}
}
