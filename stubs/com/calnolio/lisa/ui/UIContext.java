// Stand-in for the framework class com.calnolio.lisa.ui.UIContext: only the members this project calls.
package com.calnolio.lisa.ui;

import java.awt.Container;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import com.calnolio.lisa.beans.AbstractPropertyChangeModel;

import ln.ui_x.XWindow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The UI surroundings widgets work in: the container they are shown in, its window, and the view settings of the
 * application frame.
 */
public class UIContext {

	private final Container uiContainer;
	private final AppFrameViewConfig appFrameViewConfig = new AppFrameViewConfig();

	/**
	 * @param uiContainer the container the UI of this context is shown in
	 */
	public UIContext(@NotNull Container uiContainer) {
		this.uiContainer = Objects.requireNonNull(uiContainer);
	}

	@NotNull
	public Container getUiContainer() {
		return uiContainer;
	}

	/** @return the window the context's container is shown in, null while it is in none */
	@Nullable
	public XWindow getXWindow() {
		return XWindow.forComponent(uiContainer);
	}

	@NotNull
	public AppFrameViewConfig getAppFrameViewConfig() {
		return appFrameViewConfig;
	}

	/**
	 * View settings of the application frame, held in memory by name. Setting one fires a property change named by it.
	 */
	public static final class AppFrameViewConfig extends AbstractPropertyChangeModel {

		private final Map<String, Object> properties = new HashMap<>();

		/** @return the value of the setting, or null if it was never set */
		@Nullable
		public synchronized Object getProperty(@NotNull String name) {
			return properties.get(name);
		}

		public void setProperty(@NotNull String name, @Nullable Object value) {
			Object oldValue;
			synchronized (this) {
				oldValue = properties.put(name, value);
			}
			firePropertyChange(name, oldValue, value);
		}
	}
}
