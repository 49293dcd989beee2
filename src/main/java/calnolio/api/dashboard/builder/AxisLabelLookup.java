package calnolio.api.dashboard.builder;

import com.calnolio.lisa.datawrapper.data.InputDataRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ln.base_data.modeling.table.ListBasedTable;

import calnolio.api.dashboard.configuration.DiagramConfiguration;
import calnolio.api.dashboard.fidataaccess.DataProvider;

/**
 * This class contains the labels for a diagram axis.
 *
 */
/* package */ class AxisLabelLookup {

    /**
     * The unique identifiers of the axis ordered by their appearance in the table.
     */
    private final List<String> keys = new ArrayList<String>();

    /**
     * The labels of the axis mapped to their identifier.
     */
    private final Map<String, String> labels = new HashMap<String, String>();

    /**
     * Gets the key of the axis at the specified index.
     *
     * @param axisIndex the index of the axis the key is searched for
     * @return the key of the axis at the specified index
     */
    /* package */ String keyAt(int axisIndex) {
        // Indexes follow the order in which keys were first loaded or added. An index outside
        // 0..size()-1 throws IndexOutOfBoundsException.
        return keys.get(axisIndex);
    }

    /**
     * Gets the label of the axis at the specified index.
     *
     * @param axisIndex the index of the axis the label is searched for
     * @return the label of the axis at the specified index or null if no label is available
     */
    /* package */ String labelAt(int axisIndex) {
        // Unlike labelFor, this gives null rather than the key when no label is stored for the key
        // at that index.
        return labels.get(keyAt(axisIndex));
    }

    /**
     * Gets the label of the axis identified by the specified key.
     *
     * @param key the identifier of axis the label is searched for
     * @return the label of the axis identified by the specified key or the key if no other label is available
     */
    /* package */ String labelFor(String key) {
        String label = labels.get(key);
        // An unknown key, or one stored with a null label, is shown as the key itself.
        return label == null ? key : label;
    }

    /**
     * clears all data of this lookup.
     */
    /* package */ void clear() {
        // Both collections are cleared together so keys and labels stay in step.
        keys.clear();
        labels.clear();
    }

    /**
     * Gets the number of axis stored in this lookup.
     *
     * @return the current number of the axis stored in this lookup.
     */
    /* package */ int size() {
        return keys.size();
    }

    /**
     * Loads the axis labels from the table data provider.
     *
     * @param dataProvider  the data provider that provides the axis table
     * @param axisConfig    the configuration of the axis
     */
    /* package */ void loadFrom(DataProvider dataProvider, DiagramConfiguration.AxisConfiguration axisConfig) {
        // Only the first row for each key counts: later rows with that key are skipped, and so are
        // keys already present from an earlier load or add().
        ListBasedTable axisTable = dataProvider.getTable(axisConfig.getTableDataKey());
        String keyColumnName = axisConfig.getIDColumnName().stringValue();
        String labelColumnName = axisConfig.getDisplayColumnName().stringValue();
        Iterator iterator = axisTable.iterator();
        while (iterator.hasNext()) {
            InputDataRow row = (InputDataRow) iterator.next();
            String key = row.getString(keyColumnName);
            if (!labels.containsKey(key)) {
                keys.add(key);
                labels.put(key, row.getString(labelColumnName));
            }
        }
    }

    /**
     * Adds a new key, label pair to the end of the current list.
     *
     * @param key   the key of the axis
     * @param label the label for the key
     */
    /* package */ void add(String key, String label) {
        // There is no duplicate check here, unlike loadFrom. Adding an existing key appends it a
        // second time and replaces its label for every index that holds it.
        keys.add(key);
        labels.put(key, label);
    }
}
