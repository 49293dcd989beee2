/*
 * Base for list editor models whose backing list arrives after construction through setList.
 * Subclasses hand their current list to the editor logic through getList.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.binding.collection.list.W_ObservableList;
import com.calnolio.lisa.widgets.listeditor.AbstractListEditorModel;

import java.util.List;

public abstract class DelayedInitListEditorModel<T> extends AbstractListEditorModel<T> {
    protected DelayedInitListEditorModel(int masterColumnIndex) {
        super(masterColumnIndex);
    }
    
    public abstract void setList(W_ObservableList<T> list);

    protected abstract List<T> getList();
}
