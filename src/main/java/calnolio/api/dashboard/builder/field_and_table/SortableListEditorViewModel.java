/*
 * Wraps a list editor view model so that clicking a column label sorts the shared dashboard list
 * model, and so that each cell shows the model's sort marker next to the default symbol. The
 * editor counts rows and columns without the model's column label rows and fixed columns, so each
 * index is shifted before the model is asked.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.listeditor.ListEditorViewModel;
import com.calnolio.lisa.widgets.table.LNTableUserInteractionEvent;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import ln.base_data.other.Symbol;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SortableListEditorViewModel extends ListEditorViewModel {
    private final DashboardListEditorModel model;
    private final ListEditor editor;

    SortableListEditorViewModel(ListEditor listEditor, @Nullable ListEditor.CommentHandler commentHandler, final DashboardListEditorModel model) {
        super(listEditor, commentHandler);
        editor = listEditor;
        this.model = model;
    }

    @Override
    protected void setUsable(final boolean usable) {
        super.setUsable(usable);
        // Lets the shared model refresh its usable state each time this view model's usable flag
        // changes.
        model.updateUsableState();
    }

    @Override
    public void userInteracted(final LNTableUserInteractionEvent event) {
        if (event.getType() == LNTableUserInteractionEvent.SINGLE_CLICK) {
            final int selectedColumn = event.getTableContext().getInteractedCell().getColumn();
            if (event.getTableContext().getInteractedCell().isColumnLabel()) {
                // Editor column indices leave out the fixed columns, so their count is added; with
                // 2 fixed columns, a click on label column 1 sorts model column 3.
                model.sortByNextSortState(selectedColumn + model.getNonScrollableColumnCount(), editor);
            }
        }
        // A pending cell edit is committed on every interaction, not only on label clicks, before
        // the base class handles the event.
        super.commitIfEditing();
        super.userInteracted(event);
    }


    @Override
    @NotNull
    public Symbol getSymbol(final int rowIndex, final int columnIndex) {
        // Row and column are moved into the model's index space, which also counts label rows and
        // fixed columns.
        final Symbol sortSymbol = model.getSymbol(rowIndex + model.getColumnLabelRowCount(), columnIndex + model.getNonScrollableColumnCount());
        final Symbol defaultSymbol = super.getSymbol(rowIndex, columnIndex);
        // Null and NIL symbols are dropped, so the combined symbol holds none, one or both parts,
        // with the sort symbol first.
        return Symbol.createMultiSymbol(Stream.of(sortSymbol, defaultSymbol).filter(symbol -> (symbol != null && ! symbol.isNIL())).collect(Collectors.toList()).toArray(new Symbol[0]));
    }
}
