// Stand-in for the framework class com.calnolio.lisa.panelwidgets.PanelModel: only the members this project calls.
package com.calnolio.lisa.panelwidgets;

import java.util.HashMap;
import java.util.Map;

import com.calnolio.lisa.beans.AbstractPropertyChangeModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Key/value model behind a panel's widgets. Setting a value fires a property change named by its key.
 */
public class PanelModel extends AbstractPropertyChangeModel {

	private final Map<String, Object> values = new HashMap<>();

	@Nullable
	public Object get(@NotNull String key) {
		return values.get(key);
	}

	/** Same as {@link #get(String)}. */
	@Nullable
	public Object getValue(@NotNull String key) {
		return get(key);
	}

	/** Stores the value and, if it differs from the old one, fires a property change named {@code key}. */
	public void set(@NotNull String key, @Nullable Object value) {
		Object oldValue = values.put(key, value);
		firePropertyChange(key, oldValue, value);
	}

	/** @return where listeners register for the model's property changes (by key) */
	@NotNull
	public AbstractPropertyChangeModel getPropertyChangeFacade() {
		return this;
	}
}
