/*
 * Adds a popup entry on a column header that sorts the table ascending by that column.
 * fillPopupMenu remembers the clicked cell and adds the entry only when it is a column label.
 * execute hands that column, the ASCENDING state and the list editor to the model's sort method.
 * Because the column comes from the stored cell, execute depends on fillPopupMenu having run for
 * the same popup.
 */
package calnolio.api.dashboard.builder.field_and_table.useractions;

import com.calnolio.lisa.datawrapper.data.TableSortDecorator;
import com.calnolio.lisa.useraction.UserActionList;
import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.listeditor.ListEditorSelection;
import com.calnolio.lisa.widgets.listeditor.ListEditorUserAction;
import com.calnolio.lisa.widgets.table.LNTableCell;
import com.calnolio.lisa.widgets.table.LNTableContext;

import ln.base_data.i18n.UIName;
import ln.base_data.other.Symbol;

import calnolio.api.dashboard.builder.field_and_table.DashboardListEditorModel;

import org.jetbrains.annotations.NotNull;

public class SortAscendingUserAction extends ListEditorUserAction
{
    private final ListEditor listEditor;
    private final DashboardListEditorModel model;
    /**
     * Set on each popup opening and read by execute; it remains null until fillPopupMenu has run.
     */
    private LNTableCell interactedCell = null;

    public SortAscendingUserAction (@NotNull final ListEditor pListEditor, @NotNull final DashboardListEditorModel pModel)
    {
        super(pListEditor, UIName.DE("Aufsteigend sortieren"), Symbol.SORT_A_TO_Z_16, null);
        this.listEditor = pListEditor;
        this.model = pModel;
    }

    @Override
    protected void execute(ListEditorSelection pListEditorSelection)
    {
        // The column is read from the header cell remembered when the menu was built, not from the
        // selection passed in.
        model.sort(interactedCell.getColumn(), TableSortDecorator.SortState.ASCENDING, listEditor);
    }

    @Override
    protected void fillPopupMenu(UserActionList pPopupUserActions, LNTableContext pInteractionContext)
    {
        interactedCell = pInteractionContext.getInteractedCell();

        // Only header cells add the entry; a click on a data cell leaves the menu without it.
        if (interactedCell.isColumnLabel())
        {
            super.fillPopupMenu(pPopupUserActions, pInteractionContext);
        }
    }

    @Override
    protected boolean isUsable(ListEditorSelection pListEditorSelection)
    {
        return true;
    }

    @Override
    protected boolean isVisible(boolean pListEditorSelectionIsEmpty)
    {
        return true;
    }

    @Override
    public ListEditorUserAction.Location getLocation()
    {
        return ListEditorUserAction.Location.POPUP;
    }
}
