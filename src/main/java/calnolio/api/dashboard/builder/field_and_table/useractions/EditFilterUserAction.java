/*
 * Adds a popup entry on a column header that opens a multi-selection dialog of the column's values
 * and stores the chosen values as that column's filter. fillPopupMenu records the clicked cell,
 * labels the entry as edit or activate depending on whether a filter already exists, and adds it
 * only for column labels. execute builds a report from the model, preselects the values the filter
 * currently allows, and writes the converted selection back through the model unless the dialog
 * was canceled. The entry is visible only while the model has a table filter decorator.
 */
package calnolio.api.dashboard.builder.field_and_table.useractions;

import com.calnolio.lisa.datawrapper.data.FilterCondition;
import com.calnolio.lisa.report.SimpleTableReport;
import com.calnolio.lisa.report.SimpleTableReportDialogCreator;
import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.useraction.UserActionList;
import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.listeditor.ListEditorSelection;
import com.calnolio.lisa.widgets.listeditor.ListEditorUserAction;
import com.calnolio.lisa.widgets.table.LNTableCell;
import com.calnolio.lisa.widgets.table.LNTableContext;

import java.util.Arrays;

import ln.base_data.i18n.UIText;
import ln.base_data.other.Symbol;

import calnolio.api.dashboard.builder.field_and_table.CellFormatSimpleTableReportCellHandler;
import calnolio.api.dashboard.builder.field_and_table.DashboardListEditorModel;

public class EditFilterUserAction extends ListEditorUserAction
{

    /* State */
    private LNTableCell interactedCell;

    private final ListEditor listEditor;
    private final DashboardListEditorModel model;

    public EditFilterUserAction(final ListEditor pListEditor, final DashboardListEditorModel pModel)
    {
        super(pListEditor, UIText.DE("Filter aktivieren"), Symbol.FILTER_16, null);
        this.listEditor = pListEditor;
        this.model = pModel;
    }

    @Override
    protected void fillPopupMenu(final UserActionList popupUserActions, final LNTableContext pInteractionContext)
    {
        interactedCell = pInteractionContext.getInteractedCell();

        // The name is set on every popup opening, before the label check, so the text follows the
        // column's current filter state.
        if (model.isColumnFiltered(interactedCell.getColumn()))
        {
            setName(UIText.DE("Filter bearbeiten"));
        }
        else
        {
            setName(UIText.DE("Filter aktivieren"));
        }

        if (interactedCell.isColumnLabel())
        {
            super.fillPopupMenu(popupUserActions, pInteractionContext);
        }
    }

    @Override
    protected void execute(final ListEditorSelection pSelection)
    {
        final var column = interactedCell.getColumn();
        final var report = model.createReportForFilterDialog(column);

        // The dialog title is the name set in fillPopupMenu, and the selection config asks for at
        // least one selected item; the cell handler formats cells using the same model.
        final var result = SimpleTableReportDialogCreator
                .create(getUIContext().getXWindow(), getUIContext(), getName(),
                        UIText.DE("Folgende Elemente werden gefiltert:"), report,
                        SimpleTableReportDialogCreator.SelectionConfig.MULTI_SELECTION_WITH_SELECTION_REQUIRED)
                .withCellHandler(new CellFormatSimpleTableReportCellHandler(model))
                .withSelectedItems(getSelectedFilterValues(column)).show();

        // A canceled dialog leaves the existing filter condition untouched.
        if (result.wasDialogCanceled())
        {
            return;
        }

        final var uiContext = getUIContext();
        // Selected UI elements are mapped back to data values through the report before they are
        // stored, the reverse of the UI conversion in getSelectedFilterValues.
        final var filterCondition = Arrays.stream(result.getSelectedItems())
                .map(element -> report.convertUIElementToDataIfNecessary(uiContext, element))
                .toArray();

        model.putFilterCondition(column, filterCondition, listEditor);
    }

    @Override
    protected boolean isUsable(final ListEditorSelection pSelection)
    {
        return true;
    }

    @Override
    protected boolean isVisible(final boolean pHasEmptySelection)
    {
        return this.model.getTableFilterDecorator() != null;
    }

    @Override
    public Location getLocation()
    {
        return Location.POPUP;
    }

    /**
     * Returns null when the column has no filter, so the dialog opens with nothing preselected;
     * otherwise each allowed value is converted to its UI form so it can match the report's items.
     */
    private Object[] getSelectedFilterValues(final int column)
    {
        final FilterCondition filterCondition = model.getFilterCondition(column);
        if (filterCondition == null)
        {
            return null;
        }

        final UIContext uiContext = getUIContext();
        return Arrays.stream(filterCondition.getAllowedValues().clone()).map(
                value -> SimpleTableReport.convertCurrencyConversionRateForUI(uiContext, value)).toArray();
    }
}
