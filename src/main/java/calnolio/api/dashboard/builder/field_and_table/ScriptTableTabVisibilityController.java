/*
 * Stores the tab visibility of a tree selection field's popup in the dashboard view config, under
 * a key made from a fixed prefix and the owner's encoded UUID. The constructor makes sure an entry
 * exists, and the later reads rely on that. activate replays the stored values as property change
 * events. setModelVisible writes a changed copy back and then notifies listeners. Every model key
 * can be edited, and all tabs may be hidden.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.combobox.TreeSelectionField;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;

import ln.base_data.i18n.UIText;
import ln.base_data.identifier.UUIDable;

import calnolio.api.dashboard.context.DashboardViewConfig;

import org.jetbrains.annotations.NotNull;

class ScriptTableTabVisibilityController implements TreeSelectionField.PopupTabVisibilityController {

	private static final String TAB_KEY_PREFIX = "scriptTableTreeSelectionFieldTabVisibility_"; //$NON-NLS-1$
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private final DashboardViewConfig config;
	private final String key;

	ScriptTableTabVisibilityController(DashboardViewConfig config, UUIDable ownerId) {
		this.config = config;

		key = TAB_KEY_PREFIX + ownerId.getUUID().encode();
		TreeSelectionField.TabPopupProperties properties = config.getTabProperties(key);
		// Stores a new, empty properties object when none is stored yet, so isModelVisible and
		// activate can read the entry without a null check.
		config.setTabProperties(key, properties == null ? new TreeSelectionField.TabPopupProperties() : properties);
	}

	@Override
	public void activate() {
		TreeSelectionField.TabPopupProperties properties = config.getTabProperties(key);

		for (Map.Entry<String, Boolean> entry : properties.getPropertiesMapToStore().entrySet()) {
			// The old value is null, so PropertyChangeSupport fires an event for each stored entry
			// whatever its value.
			changeSupport.firePropertyChange("popupTabVisibility", null, entry.getValue());
		}
	}

	@Override
	public void deactivate() {
	}

	@Override
	public boolean isModelVisible(String modelKey) {
		return config.getTabProperties(key).isVisible(modelKey);
	}

	@Override
	public void setModelVisible(String modelKey, boolean visible) {
		// The write and the event happen only when the requested state differs from the stored
		// one.
		if (isModelVisibilityEditable(modelKey) && isModelVisible(modelKey) != visible) {
			// Builds a new properties object from the stored one and stores that, so the stored
			// object is not changed in place.
			TreeSelectionField.TabPopupProperties properties = new TreeSelectionField.TabPopupProperties(config.getTabProperties(key));
			properties.setVisible(modelKey, visible);
			config.setTabProperties(key, properties);

			// The state has just changed, so the old value is always the opposite of the new one.
			changeSupport.firePropertyChange("popupTabVisibility", !visible, visible);
		}
	}

	@Override
	public boolean isModelVisibilityEditable(String modelKey) {
		return true;
	}

	@Override
	public boolean isShowAtLeastOneTab() {
		// Returning false lets the user hide every tab.
		return false;
	}

	@Override
	@NotNull
	public UIText getNoDetailsText() {
		return UIText.DE("Klicken Sie auf den Karteikasten, um die anzuzeigenden Elemente zu aktivieren!");
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}
}
