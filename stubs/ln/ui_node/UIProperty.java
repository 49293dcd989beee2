// Stand-in helper for the node UI toolkit: a JavaFX property with the listener method the project calls.
package ln.ui_node;

import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.value.ChangeListener;

import org.jetbrains.annotations.NotNull;

/**
 * A JavaFX object property; {@link #addChangeListener} registers a change listener
 * (observable, oldValue, newValue).
 */
public class UIProperty<T> extends SimpleObjectProperty<T> {

	public UIProperty(T initialValue) {
		super(initialValue);
	}

	public void addChangeListener(@NotNull ChangeListener<? super T> listener) {
		addListener(listener);
	}
}
