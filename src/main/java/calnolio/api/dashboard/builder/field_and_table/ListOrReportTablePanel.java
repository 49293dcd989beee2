/*
 * Shows one table in two modes that share a single layout cell. When usable, an editable
 * ListEditor is visible; otherwise a SimpleTableReportViewer is rebuilt from the model's
 * simple-table form. Every model change asks for a report refresh, which only acts in report mode.
 * Selection listeners are kept in a local list rather than on a component, so that setUsable can
 * move them to whichever component is visible and then re-send the current selection.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.report.SimpleTableReportViewer;
import com.calnolio.lisa.widgets.complexdata.SimpleTableReportViewerDataHyperlinkHandler;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormLayout;
import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.listeditor.ListEditorModelListener;
import com.calnolio.lisa.widgets.table.LNTableSelection;
import com.calnolio.lisa.widgets.table.LNTableSelectionEvent;
import com.calnolio.lisa.widgets.table.LNTableSelectionListener;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import calnolio.api.dashboard.configuration.TableConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.table.TableSelectionListener;

import org.jetbrains.annotations.NotNull;

class ListOrReportTablePanel extends AbstractTablePanel {

    private final DashboardListEditorModel model;
    private final TableConfiguration configuration;
    private final ListEditor listEditor;
    private final SimpleTableReportViewer reportViewer;
    /**
     * Starts true, so the constructor shows the list editor and hides the report. Without this the
     * first setUsable(true) call would not be a no-op.
     */
    private boolean usable = true;
    /**
     * Wrapped listeners are kept here so updateListeners can detach them and attach them again on
     * each mode switch. fireSelectionChanged also calls them directly.
     */
    private final List<LNTableSelectionListener> selectionListeners = new ArrayList<>();
    /**
     * Stays false until updateListeners has run once; before that nothing has been attached to
     * either component.
     */
    private boolean initialized = false;

    ListOrReportTablePanel(
            DashboardContext dashboardContext,
            TableConfiguration tableConfiguration,
            DashboardListEditorModel dashboardListEditorModel) {
        model = dashboardListEditorModel;
        configuration = tableConfiguration;
        listEditor = new ListEditor(model);
        listEditor.setVisible(usable);
        listEditor.setAddAndRemoveAvailable(configuration.isAddAndRemoveAvailable());
        listEditor.setMoveAvailable(configuration.isMoveAvailable());
        listEditor.setSelectionPolicy(configuration.getSelectionPolicy());
        FormLayout layout = FormLayout.createEmbeddedDefault(this);
        layout.add(0, 0, listEditor, FormAlignment.NORTH_FILL);
        layout.addColumnToFillIfSpaceAvailable(0);
        layout.addRowToFillIfSpaceAvailable(0);
        reportViewer = new SimpleTableReportViewer();
        reportViewer.setVisible(!usable);
        reportViewer.setHyperlinkHandler(new SimpleTableReportViewerDataHyperlinkHandler(dashboardContext.getUIContext()));
        reportViewer.setCellEditorHandler(new CellFormatSimpleTableReportCellHandler(model));
        reportViewer.setSimpleTableReportRowSortHandler(new ListEditorRowSortHandler(model));
        reportViewer.setSelectionPolicy(configuration.getSelectionPolicy());
        // Any change to the report's table model re-sends the current selection, so listeners
        // follow rows replaced by refreshReport.
        reportViewer.getTableModel().addTableModelListener(e -> fireSelectionChanged());
        // Both kinds of model change rebuild the report. refreshReport returns at once while the
        // list editor is shown, so this costs nothing in usable mode.
        model.addModelListener(new ListEditorModelListener() {
            public void modelChanged() {
                refreshReport();
            }

            public void columnValueChanged(int columnIndex) {
                refreshReport();
            }
        });
        // The report viewer shares the list editor's cell; only one of them is visible at a time
        layout.add(0, 0, reportViewer, FormAlignment.NORTH_FILL);
        // Comes last so the registered table sees a panel whose components and listeners are
        // already wired.
        bindTable(dashboardContext, model, configuration);
    }

    @Override
    int toModelRowIndex(int rowIndex) {
        // In report mode the viewer's row key is taken as the model index, and the cast fails
        // unless it is an Integer. Rows at or past the viewer's row count fall through to the
        // list-editor rules below.
        if (!isUsable() && rowIndex < reportViewer.getRowCount()) {
            return (Integer) reportViewer.getRowKey(rowIndex);
        }
        // With an empty model, row 0 can only be the editor's placeholder row when no row can be
        // added, so it has no model row.
        if (model.getRowCount() == 0 && rowIndex == 0
                && (!listEditor.isUsable() || !configuration.isAddAndRemoveAvailable())) {
            return -1;
        }
        int emptyListEditorRowIndex = listEditor.getEmptyRowIndex();
        // The empty row is skipped. With the empty row at 3, view row 3 gives -1, row 5 gives 4
        // and row 2 stays 2.
        if (emptyListEditorRowIndex != -1 && rowIndex >= emptyListEditorRowIndex) {
            return rowIndex == emptyListEditorRowIndex ? -1 : rowIndex - 1;
        }
        return rowIndex;
    }

    @Override
    LNTableSelection getTableSelection() {
        // Reads the selection from whichever component is visible.
        return isUsable() ? listEditor.getSelection() : reportViewer.getSelection();
    }

    @Override
    void addTableSelectionListener(@NotNull TableSelectionListener tableSelectionListener) {
        // The wrapper ignores selectionWillChange and passes on only the new selection, or null
        // for a null event.
        selectionListeners.add(new LNTableSelectionListener() {
            @Override
            public void selectionWillChange(LNTableSelectionEvent event) {
            }

            @Override
            public void selectionChanged(LNTableSelectionEvent event) {
                tableSelectionListener.selectionChanged(event == null ? null : event.getNewSelection());
            }
        });
        // Attaches the new wrapper to the visible component and fires the current selection. As a
        // result the new listener, and every earlier one, hears the present state at once.
        updateListeners();
    }

    /**
     * Does nothing when the mode is unchanged. The field is set before refreshReport, which only
     * rebuilds in report mode. Moving the listeners comes last, so the re-sent selection comes
     * from the component just shown.
     */
    public void setUsable(boolean usable) {
        if (this.usable != usable) {
            this.usable = usable;
            listEditor.setVisible(usable);
            reportViewer.setVisible(!usable);
            refreshReport();
            LNSwingUtilities.validateAndRepaint(this);
            updateListeners();
        }
    }

    public boolean isUsable() {
        return usable;
    }

    public ListEditor getListEditor() {
        return listEditor;
    }

    public SimpleTableReportViewer getViewer() {
        return reportViewer;
    }

    private void refreshReport() {
        if (!usable) {
            // Off the event dispatch thread the method reschedules itself there with invokeLater,
            // and the mode is checked again when it runs.
            if (LNSwingUtilities.isEventDispatchThread()) {
                reportViewer.setSimpleTable(model.toSimpleTable(), false);
                LNSwingUtilities.validateAndRepaint(reportViewer);
            } else {
                LNSwingUtilities.invokeLater(this::refreshReport);
            }
        }
    }

    private void updateListeners() {
        // The local copy shadows the field but holds the same value.
        boolean usable = isUsable();
        // On the first call nothing is attached yet, so there is nothing to remove. Later calls
        // take them off both components, so a listener added in the same mode is not attached twice.
        if (initialized) {
            selectionListeners.forEach(reportViewer::removeSelectionListener);
            selectionListeners.forEach(listEditor::removeSelectionListener);
        }
        if (usable) {
            selectionListeners.forEach(listEditor::addSelectionListener);
        } else {
            // Only the visible component carries the listeners, so a hidden component's selection
            // events never reach them.
            selectionListeners.forEach(reportViewer::addSelectionListener);
        }
        // Sent after reattaching, so listeners learn the selection of the component now in use.
        fireSelectionChanged();
        initialized = true;
    }

    private void fireSelectionChanged() {
        Component source = isUsable() ? listEditor : reportViewer;
        // The old selection is always EMPTY, and the source is whichever component is visible.
        LNTableSelectionEvent event = new LNTableSelectionEvent(source, LNTableSelection.EMPTY, getTableSelection(), true);
        selectionListeners.forEach(l -> l.selectionChanged(event));
    }

}
