/*
 * Stores the show-root state of a tree selection field in the dashboard view config, under a key
 * made from a fixed prefix and the owner's encoded UUID, so each owner keeps its own entry. The
 * constructor makes sure an entry exists, and the other methods rely on that. activate replays the
 * stored values as property change events. setRootVisible copies the stored properties, changes
 * the copy, writes it back and then notifies listeners.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.combobox.TreeSelectionField;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Map;

import ln.base_data.identifier.UUIDable;
import ln.base_util.Util;

import calnolio.api.dashboard.context.DashboardViewConfig;

class ScriptTableRootVisibilityController implements TreeSelectionField.ShowRootButtonController {

	private static final String SHOW_ROOT_KEY_PREFIX = "scriptTableTreeSelectionFieldShowRoot_"; //$NON-NLS-1$
	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	private final DashboardViewConfig config;
	private final String key;

	ScriptTableRootVisibilityController(DashboardViewConfig config, UUIDable ownerId) {
		this.config = config;

		key = SHOW_ROOT_KEY_PREFIX + ownerId.getUUID().encode();
		TreeSelectionField.RootNodeVisibilityProperties properties = config.getRootNodeVisibilityProperties(key);
		// Stores a new, empty properties object when none is stored yet; isRootVisible, activate
		// and setRootVisible read the entry without a null check.
		config.setRootNodeVisibilityProperties(key, properties == null ? new TreeSelectionField.RootNodeVisibilityProperties() : properties);
	}

	@Override
	public void activate() {
		TreeSelectionField.RootNodeVisibilityProperties properties = config.getRootNodeVisibilityProperties(key);

		// Each event has a null old value, and PropertyChangeSupport only drops events whose old
		// and new values are both non-null and equal, so one event fires per stored entry.
		for (Map.Entry<String, Boolean> entry : properties.getPropertiesMapToStore().entrySet()) {
			changeSupport.firePropertyChange("popupShowRootButton", null, entry.getValue());
		}
	}

	@Override
	public void deactivate() {
	}

	@Override
	public boolean isRootVisible(String modelKey) {
		return config.getRootNodeVisibilityProperties(key).isVisible(modelKey);
	}

	@Override
	public void setRootVisible(String modelKey, boolean visible) {
		// The fake root key is never written, and a value that already matches causes no write and
		// no event.
		if (isRootNodeVisibilityEditable(modelKey) && isRootVisible(modelKey) != visible) {
			// Builds a new properties object from the stored one and stores that, instead of
			// changing the stored object in place.
			TreeSelectionField.RootNodeVisibilityProperties properties = new TreeSelectionField.RootNodeVisibilityProperties(config.getRootNodeVisibilityProperties(key));
			properties.setVisible(modelKey, visible);
			config.setRootNodeVisibilityProperties(key, properties);

			changeSupport.firePropertyChange("popupShowRootButton", !visible, visible);
		}
	}

	@Override
	public boolean isRootNodeVisibilityEditable(String modelKey) {
		return !Util.equals(modelKey, ScriptTableTreeViewModel.FAKE_ROOT_MODEL_KEY);
	}

	@Override
	public boolean isButtonVisible() {
		return true;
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
