/*
 * Keeps named tree-selection popup settings for one dashboard as plain maps, and turns them back
 * into property objects when read.
 */
package calnolio.api.dashboard.context;

import com.calnolio.lisa.widgets.combobox.TreeSelectionField;

import java.util.HashMap;
import java.util.Map;

public class DashboardViewConfig {

    /**
     * Tab properties and root-node properties share this map, so a name used for one kind is also
     * read back by the other kind's getter.
     */
    private Map<String, Object> properties = new HashMap<>();

    public TreeSelectionField.TabPopupProperties getTabProperties(String name) {
        Object property = getProperty(name);

        // Returns null if nothing is stored under the name; otherwise builds a new object from the
        // stored map on each call.
        return property == null ? null : new TreeSelectionField.TabPopupProperties((Map) property);
    }

    public void setTabProperties(String name, TreeSelectionField.TabPopupProperties properties) {
        putProperty(name, properties.getPropertiesMapToStore());
    }

    public TreeSelectionField.RootNodeVisibilityProperties getRootNodeVisibilityProperties(String name) {
        return getProperty(name) == null ? null : new TreeSelectionField.RootNodeVisibilityProperties((Map) getProperty(name));
    }

    public void setRootNodeVisibilityProperties(String name, TreeSelectionField.RootNodeVisibilityProperties properties) {
        putProperty(name, properties.getPropertiesMapToStore());
    }

    private Object getProperty(String name) {
        return properties.get(name);
    }

    private void putProperty(String name, Object object) {
        properties.put(name, object);
    }

}
