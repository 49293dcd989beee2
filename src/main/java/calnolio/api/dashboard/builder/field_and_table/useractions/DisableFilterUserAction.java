/*
 * Adds a popup menu entry on a list editor's column header that removes that column's filter.
 * fillPopupMenu records the clicked cell and adds the entry only when that cell is a column label
 * whose column the model reports as filtered. execute then passes that column and the editor to
 * the model, which drops the condition. The stored cell is the only link between the two calls, so
 * execute depends on fillPopupMenu having run for the same popup.
 */
package calnolio.api.dashboard.builder.field_and_table.useractions;

import com.calnolio.lisa.useraction.UserActionList;
import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.listeditor.ListEditorSelection;
import com.calnolio.lisa.widgets.listeditor.ListEditorUserAction;
import com.calnolio.lisa.widgets.table.LNTableCell;
import com.calnolio.lisa.widgets.table.LNTableContext;

import ln.base_data.i18n.UIText;
import ln.base_data.other.Symbol;

import calnolio.api.dashboard.builder.field_and_table.DashboardListEditorModel;

public class DisableFilterUserAction extends ListEditorUserAction
{

	/* State */
	private LNTableCell interactedCell = null;
	private final ListEditor listEditor;
	private final DashboardListEditorModel model;

	public DisableFilterUserAction(final ListEditor pListEditor, final DashboardListEditorModel pModel)
	{
		super(pListEditor, UIText.DE("Filter deaktivieren"), Symbol.createCascadingSymbol(new Symbol[]{Symbol.FILTER_16, Symbol.SMALL_DELETE_16}), null);
		this.listEditor = pListEditor;
		this.model = pModel;
	}

	@Override
	protected void fillPopupMenu(final UserActionList popupUserActions, final LNTableContext pInteractionContext)
	{
		interactedCell = pInteractionContext.getInteractedCell();
		// Both checks must pass, so the entry does not appear on data cells or on headers of
		// unfiltered columns.
		if (interactedCell.isColumnLabel() && model.isColumnFiltered(interactedCell.getColumn()))
		{
			super.fillPopupMenu(popupUserActions, pInteractionContext);
		}
	}

	@Override
	protected void execute(final ListEditorSelection pSelection)
	{
		model.removeFilterCondition(interactedCell.getColumn(), listEditor);
	}

	@Override
	protected boolean isUsable(final ListEditorSelection pSelection)
	{
		return true;
	}

	@Override
	protected boolean isVisible(final boolean pHasEmptySelection)
	{
		return true;
	}

	@Override
	public Location getLocation()
	{
		return Location.POPUP;
	}
}
