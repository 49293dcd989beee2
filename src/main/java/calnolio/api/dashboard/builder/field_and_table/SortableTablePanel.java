/*
 * Shows a table in a single ListEditor that uses SortableListEditorViewModel as its view model and
 * carries sorting and filtering user actions. Selection events from the editor go, through
 * SelectionForwarder, to the listeners added with addTableSelectionListener. Model changes and
 * each new registration re-send the current selection. Row mapping removes the editor's empty row
 * and then follows the visible, sorted or filtered row back to its index in the original table.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.base.sugar.ShouldNeverHappenException;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.datawrapper.data.MutableInputListBasedTable;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormLayout;
import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.listeditor.ListEditorModelListener;
import com.calnolio.lisa.widgets.listeditor.ListEditorUserAction;
import com.calnolio.lisa.widgets.table.LNTableSelection;
import com.calnolio.lisa.widgets.table.LNTableSelectionEvent;
import com.calnolio.lisa.widgets.table.LNTableSelectionListener;
import com.calnolio.lisa.widgets.table.SelectionVetoException;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.util.ArrayList;
import java.util.List;

import calnolio.api.dashboard.builder.field_and_table.useractions.DisableFilterUserAction;
import calnolio.api.dashboard.builder.field_and_table.useractions.EditFilterUserAction;
import calnolio.api.dashboard.builder.field_and_table.useractions.NoSortingUserAction;
import calnolio.api.dashboard.builder.field_and_table.useractions.SortAscendingUserAction;
import calnolio.api.dashboard.builder.field_and_table.useractions.SortDescendingUserAction;
import calnolio.api.dashboard.configuration.TableConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.table.TableSelectionListener;

import org.jetbrains.annotations.NotNull;

class SortableTablePanel extends AbstractTablePanel {

    private final ListEditor listEditor;
    private final DashboardListEditorModel model;
    private final TableConfiguration configuration;
    /**
     * Wrapped listeners; they are never attached to the editor. SelectionForwarder and
     * fireCurrentSelection call them directly.
     */
    private final List<LNTableSelectionListener> selectionListeners = new ArrayList<>();
    private boolean usable = true;

    SortableTablePanel(
            DashboardContext dashboardContext, TableConfiguration tableConfiguration,
            DashboardListEditorModel dashboardListEditorModel) {
        model = dashboardListEditorModel;
        configuration = tableConfiguration;
        // The editor builds its view model through this factory, which hands
        // SortableListEditorViewModel the panel's model.
        listEditor = new ListEditor((ListEditor editor, ListEditor.CommentHandler commentHandler) -> new SortableListEditorViewModel(editor, commentHandler, model));
        listEditor.addListEditorUserAction(createSortActions(listEditor, model));
        listEditor.setModel(model);
        listEditor.setUsable(usable);
        listEditor.setAutoSetSelectionOnUsable(false);
        listEditor.setAddAndRemoveAvailable(configuration.isAddAndRemoveAvailable());
        listEditor.setMoveAvailable(configuration.isMoveAvailable());
        listEditor.setSelectionPolicy(configuration.getSelectionPolicy());
        // Editor selection events are passed on unchanged, including their old selection.
        listEditor.addSelectionListener(new SelectionForwarder());
        // Sorting and filtering change the shown rows without a selection event, so model changes
        // re-send the current selection too.
        model.addModelListener(new ListEditorModelListener() {
            @Override
            public void modelChanged() {
                fireCurrentSelection();
            }

            @Override
            public void columnValueChanged(int columnIndex) {
            }
        });
        FormLayout layout = FormLayout.createEmbeddedDefault(this);
        layout.add(0, 0, listEditor, FormAlignment.NORTH_FILL);
        layout.addColumnToFillIfSpaceAvailable(0);
        layout.addRowToFillIfSpaceAvailable(0);
        bindTable(dashboardContext, model, configuration);
    }

    /**
     * Does nothing when the mode is unchanged. With a single component there are no listeners to
     * move, unlike the report-capable panel.
     */
    public void setUsable(boolean usable) {
        if (this.usable != usable) {
            this.usable = usable;
            listEditor.setUsable(usable);
            LNSwingUtilities.validateAndRepaint(this);
        }
    }

    public boolean isUsable() {
        return usable;
    }

    @Override
    int toModelRowIndex(int rowIndex) {
        // With an empty model, row 0 is only the editor's placeholder when no row can be added, so
        // it has no model row.
        if (model.getRowCount() == 0 && rowIndex == 0
                && (!listEditor.isUsable() || !configuration.isAddAndRemoveAvailable())) {
            return -1;
        }
        int emptyListEditorRowIndex = listEditor.getEmptyRowIndex();
        // The empty row itself has no model row.
        if (rowIndex == emptyListEditorRowIndex) {
            return -1;
        }
        // Rows past the empty row shift down by one before the lookup. With the empty row at 2,
        // view row 4 becomes visible row 3, which is then mapped to its index in the original
        // table.
        return toOriginalRowIndex(emptyListEditorRowIndex != -1 && rowIndex > emptyListEditorRowIndex ? rowIndex - 1 : rowIndex);
    }

    /**
     * Maps a visible row index to the index of that row in the original table.
     */
    private int toOriginalRowIndex(int rowIndex) {
        // Only a MutableInputListBasedTable list is translated, by finding the visible row in
        // getOriginalTable with indexOf. Any other list returns the index unchanged.
        List visibleDataModel = model.getList();
        int ret = rowIndex;
        if (visibleDataModel instanceof MutableInputListBasedTable) {
            if (rowIndex < visibleDataModel.size()) {
                MutableInputDataRow row = ((MutableInputListBasedTable) visibleDataModel).get(rowIndex);
                int indexInOriginalDataModel = ((MutableInputListBasedTable) visibleDataModel).getOriginalTable().indexOf(row);
                // A visible row that cannot be found in its original table is treated as
                // impossible and fails loudly instead of returning a wrong index.
                if (indexInOriginalDataModel < 0) {
                    throw new ShouldNeverHappenException(
                            "translateVisibleRowIndexToOriginalDataModelRowIndex calculated indexInOriginalDataModel <0" +
                                    " for real data model, visibleIndex was " + rowIndex);
                } else {
                    ret = indexInOriginalDataModel;
                }
            } else {
                // An index at or past the visible size maps to no row.
                ret = -1;
            }
        }
        return ret;
    }

    @Override
    LNTableSelection getTableSelection() {
        return listEditor.getSelection();
    }

    @Override
    void addTableSelectionListener(@NotNull TableSelectionListener tableSelectionListener) {
        selectionListeners.add(new LNTableSelectionListener() {
            @Override
            public void selectionWillChange(LNTableSelectionEvent event) {
            }

            @Override
            public void selectionChanged(LNTableSelectionEvent event) {
                tableSelectionListener.selectionChanged(event == null ? null : event.getNewSelection());
            }
        });
        // The new listener hears the current selection at once, and every earlier listener hears
        // it again.
        fireCurrentSelection();
    }

    /**
     * Returns five actions: ascending sort, descending sort, no sorting, edit filter and disable
     * filter, each bound to this editor and model.
     */
    private List<ListEditorUserAction> createSortActions(ListEditor listEditor, DashboardListEditorModel model) {
        List<ListEditorUserAction> sortActions = new ArrayList<>();
        sortActions.add(new SortAscendingUserAction(listEditor, model));
        sortActions.add(new SortDescendingUserAction(listEditor, model));
        sortActions.add(new NoSortingUserAction(listEditor, model));
        sortActions.add(new EditFilterUserAction(listEditor, model));
        sortActions.add(new DisableFilterUserAction(listEditor, model));
        return sortActions;
    }

    private void fireCurrentSelection() {
        // The old selection is always EMPTY, and the source is the list editor.
        fireSelectionChanged(new LNTableSelectionEvent(listEditor, LNTableSelection.EMPTY, getTableSelection(), true));
    }

    private void fireSelectionChanged(LNTableSelectionEvent event) {
        selectionListeners.forEach(l -> l.selectionChanged(event));
    }

    /**
     * The inner class reaches the panel's listener list. Its empty selectionWillChange never
     * vetoes a change.
     */
    private class SelectionForwarder implements LNTableSelectionListener {

        @Override
        public void selectionWillChange(LNTableSelectionEvent event) throws SelectionVetoException {
        }

        @Override
        public void selectionChanged(LNTableSelectionEvent event) {
            fireSelectionChanged(event);
        }
    }

}
