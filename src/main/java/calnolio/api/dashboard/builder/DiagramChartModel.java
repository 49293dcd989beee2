package calnolio.api.dashboard.builder;

import com.calnolio.lisa.chart.ChartModel;
import com.calnolio.lisa.datawrapper.data.InputDataRow;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.other.Bool;

import calnolio.api.dashboard.configuration.DiagramConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Chart model of a diagram element (every look but FX_LINE). The series are the rows of the row table and the
 * categories those of the category table, both in the order their IDs first appear there (so series i gets the
 * colour of the legend's i-th swatch); the values come from the value table by row and category ID. Whenever one
 * of the three tables changes, the model reloads and tells its change listeners, so the chart is redrawn.
 */
public class DiagramChartModel implements ChartModel {

    /**
     * The loaded state of the model. A new one replaces the old as a whole on each reload, so a chart reading on
     * another thread never sees a half loaded model.
     */
    private static final class Content {
        private final AxisLabelLookup rowLabels = new AxisLabelLookup();
        private final AxisLabelLookup categoryLabels = new AxisLabelLookup();
        /** Values by row ID, then by category ID. */
        private final Map<String, Map<String, Double>> values = new HashMap<>();
    }

    private final DataProvider dataProvider;
    private final DiagramConfiguration configuration;
    private final boolean enabled;
    private final List<ChangeListener> changeListeners = new CopyOnWriteArrayList<>();
    private volatile Content content = new Content();

    /**
     * @param dataProvider  provides the row, category and value tables
     * @param configuration the diagram's configuration
     * @param enabled       whether the model is filled with data and listens for table changes; if not, it stays
     *                      empty
     */
    public DiagramChartModel(@NotNull DataProvider dataProvider, @NotNull DiagramConfiguration configuration, boolean enabled) {
        this.dataProvider = dataProvider;
        this.configuration = configuration;
        this.enabled = enabled;

        if (enabled) {
            // A set, so a table shared by several parts of the configuration is listened to only once.
            Set<DashboardDataKey> dataKeys = new HashSet<>();
            dataKeys.add(configuration.getRowConfiguration().getTableDataKey());
            dataKeys.add(configuration.getCategoryConfiguration().getTableDataKey());
            dataKeys.add(configuration.getValueConfiguration().getTableDataKey());
            DataProvider.DataProviderListener listener = (oldValues, newValues) -> {
                reload();
                fireChanged();
            };
            for (DashboardDataKey key : dataKeys) {
                dataProvider.addDataProviderListener(key, listener);
            }
            reload();
        }
    }

    /**
     * Reads the row, category and value tables anew. Row and category IDs of the value table that their own tables
     * lack are appended, labelled with their ID; values of the same row and category are added up.
     */
    private void reload() {
        Content newContent = new Content();
        newContent.rowLabels.loadFrom(dataProvider, configuration.getRowConfiguration());
        newContent.categoryLabels.loadFrom(dataProvider, configuration.getCategoryConfiguration());
        Set<String> rowIDs = keysOf(newContent.rowLabels);
        Set<String> categoryIDs = keysOf(newContent.categoryLabels);

        DiagramConfiguration.ValueConfiguration valueConfig = configuration.getValueConfiguration();
        String rowIDColumn = valueConfig.getRowIDColumnName().stringValue();
        String categoryIDColumn = valueConfig.getCategoryIDColumnName().stringValue();
        String valueColumn = valueConfig.getValueColumnName().stringValue();

        ListBasedTable valueTable = dataProvider.getTable(valueConfig.getTableDataKey());
        for (Iterator iterator = valueTable.iterator(); iterator.hasNext(); ) {
            InputDataRow row = (InputDataRow) iterator.next();
            String rowID = row.getString(rowIDColumn);
            String categoryID = row.getString(categoryIDColumn);
            if (rowIDs.add(rowID)) {
                newContent.rowLabels.add(rowID, rowID);
            }
            if (categoryIDs.add(categoryID)) {
                newContent.categoryLabels.add(categoryID, categoryID);
            }
            newContent.values.computeIfAbsent(rowID, id -> new HashMap<>())
                    .merge(categoryID, row.getDouble(valueColumn), Double::sum);
        }
        content = newContent;
    }

    private static Set<String> keysOf(AxisLabelLookup lookup) {
        Set<String> keys = new HashSet<>();
        for (int i = 0; i < lookup.size(); i++) {
            keys.add(lookup.keyAt(i));
        }
        return keys;
    }

    private void fireChanged() {
        ChangeEvent event = new ChangeEvent(this);
        for (ChangeListener listener : changeListeners) {
            listener.stateChanged(event);
        }
    }

    /**
     * The look selects the chart type; FX_LINE, which is normally drawn by {@link FXLineChart}, is a line here.
     */
    @Override
    public @NotNull ChartType getChartType() {
        DiagramConfiguration.DiagramLookAndFeelType look = configuration.getSelectedLookAndFeelType();
        if (look == null) {
            return ChartType.BAR;
        }
        switch (look) {
            case LINE:
            case FX_LINE:
                return ChartType.LINE;
            case AREA:
                return ChartType.AREA;
            case CIRCLE:
                return ChartType.CIRCLE;
            default:
                return ChartType.BAR;
        }
    }

    @Override
    public boolean isStacked() {
        return Bool.TRUE.equals(configuration.isStackRows());
    }

    @Override
    public int getSeriesCount() {
        return content.rowLabels.size();
    }

    /*
     * The chart may read on another thread while a reload replaces the content, so an index that the new content
     * no longer has yields an empty name or no value instead of an exception; the change event that follows the
     * reload makes the chart read again.
     */

    @Override
    public @NotNull String getSeriesName(int series) {
        AxisLabelLookup rowLabels = content.rowLabels;
        return series < rowLabels.size() ? rowLabels.labelFor(rowLabels.keyAt(series)) : "";
    }

    @Override
    public int getCategoryCount() {
        return content.categoryLabels.size();
    }

    @Override
    public @NotNull String getCategoryName(int category) {
        AxisLabelLookup categoryLabels = content.categoryLabels;
        return category < categoryLabels.size() ? categoryLabels.labelFor(categoryLabels.keyAt(category)) : "";
    }

    @Override
    public @Nullable Number getValue(int series, int category) {
        Content current = content;
        if (series >= current.rowLabels.size() || category >= current.categoryLabels.size()) {
            return null;
        }
        Map<String, Double> rowValues = current.values.get(current.rowLabels.keyAt(series));
        return rowValues == null ? null : rowValues.get(current.categoryLabels.keyAt(category));
    }

    @Override
    public void addChangeListener(@NotNull ChangeListener listener) {
        changeListeners.add(listener);
    }

    @Override
    public void removeChangeListener(@NotNull ChangeListener listener) {
        changeListeners.remove(listener);
    }
}
