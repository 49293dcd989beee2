// Stand-in for the framework class ln.ui_visual.pane.ParentVisual: only the members this project calls.
package ln.ui_visual.pane;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import ln.base_data.text.Identifier;
import ln.ui_visual.Visual;

import org.jetbrains.annotations.NotNull;

/**
 * A visual that holds child visuals.
 */
public abstract class ParentVisual extends Visual {

	private final ObservableList<Visual> children = FXCollections.observableArrayList();
	private final ObservableList<Visual> childrenView = FXCollections.unmodifiableObservableList(children);

	protected ParentVisual(@NotNull Identifier identifier) {
		super(identifier);
	}

	/** The children in order, read-only; list listeners see every change. */
	@NotNull
	public ObservableList<Visual> getChildren() {
		return childrenView;
	}

	protected void addChild(int index, @NotNull Visual child) {
		children.add(index, child);
		child.setParent(this);
	}

	protected void setChild(int index, @NotNull Visual child) {
		Visual old = children.set(index, child);
		old.setParent(null);
		child.setParent(this);
	}

	protected void removeChild(int index) {
		children.remove(index).setParent(null);
	}

	/**
	 * @return the visuals of the tree below root, depth-first with each parent before its children,
	 * starting with root itself
	 */
	@NotNull
	public static Iterator<Visual> treeIterator(@NotNull Visual root) {
		List<Visual> visuals = new ArrayList<>();
		collect(root, visuals);
		return visuals.iterator();
	}

	private static void collect(Visual visual, List<Visual> visuals) {
		visuals.add(visual);
		if (visual instanceof ParentVisual) {
			for (Visual child : ((ParentVisual) visual).children) {
				collect(child, visuals);
			}
		}
	}
}
