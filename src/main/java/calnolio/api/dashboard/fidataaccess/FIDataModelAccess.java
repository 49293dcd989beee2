/*
 * Declares how a dashboard works with FI data model values of type T. It covers building selection
 * fields, visuals, cell editors and UI nodes for input fields and table columns. It also covers
 * listing the Data of a category, converting between raw values, T and display values, and
 * validating single values or whole ScriptTables. Most methods take a DataProvider together with
 * an FICategoryHelper, which pick the data and category to act on. Listeners registered per
 * FICategory are removed by passing the same category and listener to
 * deregisterFIDataModelListener.
 */
package calnolio.api.dashboard.fidataaccess;

import com.calnolio.lisa.datawrapper.data.ScriptTable;
import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.table.LNCellEditor;
import com.calnolio.lisa.widgets.treetable.DefaultLNTreeTableModel;
import com.calnolio.lisa.widgets.util.LocalizedTooltipJComponent;

import java.util.List;

import ln.base_data.Data;
import ln.ui_node._impl.ActivatableUINode;
import ln.ui_visual.Visual;

import calnolio.api.dashboard.context.ActivatableContext;
import calnolio.api.dashboard.data.DashboardDataKey;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface FIDataModelAccess<T extends Data> {
    LocalizedTooltipJComponent createSelectionFieldForInputFieldElement(final ActivatableContext acontext, final DataProvider dataProvider,
                                                                           final DashboardDataKey cpoKey, final FICategoryHelper categoryHelper);

    Visual createVisualForInputFieldElement(final ActivatableContext acontext, final DataProvider dataProvider,
                                                   final DashboardDataKey cpoKey, final FICategoryHelper categoryHelper);

    LNCellEditor createSelectionFieldForTableColumn(final UIContext uicontext, final DataProvider dataProvider,
                                                           final DashboardDataKey cpoKey, final FICategoryHelper categoryHelper);

    ActivatableUINode createSelectionUINodeForCell(final UIContext uicontext, final DataProvider dataProvider, final FICategoryHelper categoryHelper);

    List<Data> getDataListForFICategory(final DataProvider dataProvider, final FICategoryHelper categoryHelper);

    /**
     * Turns a raw value into T for the given category. toDisplayValue goes the other way.
     */
    T toData(final Object value, FICategory category);

    @Nullable Object toDisplayValue(final FICategoryHelper categoryHelper, final T data);

    @Nullable Object toDisplayableTableValue(final FICategoryHelper categoryHelper, final T data);

    DefaultLNTreeTableModel createLNTreeTableModel();

    Data validateValue(final DataProvider dataProvider, final Data data, final FICategoryHelper categoryHelper);

    ScriptTable validateTable(final DataProvider dataProvider, final ScriptTable table, final FICategoryHelper categoryHelper);

    /**
     * Unlike the two-argument overload, this one receives the category explicitly, so
     * categoryHelper may be null here.
     */
    Object toDisplayValue(@Nullable FICategoryHelper categoryHelper, FICategory category, T data);

    void registerFIDataModelListener(@NotNull FICategory category, @NotNull FIDataModelListener listener);

    void deregisterFIDataModelListener(@NotNull FICategory category, @NotNull FIDataModelListener listener);

    /**
     * Returns null when no time level accessor is available, so callers must check the result
     * before use.
     */
    @Nullable TimeLevelDataModelAccessor<T> getTimeLevelDataModelAccessor();

    SubModelAccessProviderService.FIDataSubModelAccess getSubModelAccess(String subModelKey);
}
