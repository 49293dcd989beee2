// Stand-in for the framework class ln.ui_visual.theater.stagebar.StageBar: only the members this project calls.
package ln.ui_visual.theater.stagebar;

import javafx.beans.InvalidationListener;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ToolBar;

import jvm.ui_node.uinode.fx.util.FXThread;
import ln.base_data.text.Identifier;
import ln.ui_visual.Visual;
import ln.ui_visual.theater.Stage;

import org.jetbrains.annotations.NotNull;

/**
 * The navigation bar of a theater: moves its stage back and forth in the scene history. Whether it
 * also offers edit functions is a setting of the bar.
 */
public class StageBar extends Visual {

	@NotNull
	private final Stage stage;
	private final boolean showEditFunctions;

	public StageBar(@NotNull Identifier identifier, @NotNull Stage stage, boolean showEditFunctions) {
		super(identifier);
		this.stage = stage;
		this.showEditFunctions = showEditFunctions;
	}

	public boolean isShowEditFunctions() {
		return showEditFunctions;
	}

	@Override
	protected @NotNull Node createFXNode() {
		Button back = new Button("Zurück");
		back.setOnAction(e -> stage.back(false));
		Button next = new Button("Weiter");
		next.setOnAction(e -> stage.next());
		ToolBar bar = new ToolBar(back, next);
		Runnable update = () -> {
			back.setDisable(!stage.isBackEnabled().isTrue());
			next.setDisable(!stage.isNextEnabled().isTrue());
		};
		update.run();
		InvalidationListener onChange = observable -> FXThread.apply(bar, update);
		stage.getScene().addListener(onChange);
		stage.getChildren().addListener(onChange);
		return bar;
	}
}
