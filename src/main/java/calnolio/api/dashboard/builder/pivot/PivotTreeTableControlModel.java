/*
 * Handles clicks in the pivot tree table: a single click on a header cell outside the first column
 * drills the view model down into that column when the view model allows it. userInteracted reuses
 * isSingleClickInteractable as its guard, so a click navigates only on cells that method accepts.
 */
package calnolio.api.dashboard.builder.pivot;

import com.calnolio.lisa.widgets.treetable.ColumnLabelRow;
import com.calnolio.lisa.widgets.treetable.DefaultLNTreeTableControlModel;
import com.calnolio.lisa.widgets.treetable.LNTreeTableCell;
import com.calnolio.lisa.widgets.treetable.LNTreeTableUserInteractionEvent;

public class PivotTreeTableControlModel extends DefaultLNTreeTableControlModel
{

    private final PivotTreeTableViewModel viewModel;

    public PivotTreeTableControlModel(PivotTreeTableViewModel pViewModel)
    {
        this.viewModel = pViewModel;
    }

    @Override
    public boolean isSingleClickInteractable(LNTreeTableCell pTreeTableCell)
    {
        if (pTreeTableCell.getNode() instanceof ColumnLabelRow)
        {
            final var column = pTreeTableCell.getColumn();
            // Column 0 holds the tree labels and never drills down; for example, a click on header
            // column 2 navigates only if canNavigateDown(2) is true.
            if (column > 0 && viewModel.canNavigateDown(column))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void userInteracted(LNTreeTableUserInteractionEvent pEvent)
    {
        if (pEvent.getType() == LNTreeTableUserInteractionEvent.TYPE_SINGLE_CLICK)
        {
            final LNTreeTableCell interactedCell = pEvent.getTreeTableContext().getInteractedCell();
            if (isSingleClickInteractable(interactedCell))
            {
                viewModel.navigateDown(interactedCell.getColumn());
            }
        }
    }
}
