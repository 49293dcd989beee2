/*
 * Static helpers for the dashboard builders: one finds the single column that carries a given hint
 * in row metadata, the other attaches a node into a tree whose nodes carry level indexes.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;

import java.util.List;

import ln.base_data.modeling.table.ColumnDefinition;

import calnolio.api.dashboard.builder.field_and_table.ScriptTableTreeViewModel;

public final class BuilderUtil {

    public static final int NO_COLUMN_INDEX_FOUND = -1;

    private BuilderUtil() {
        // util class
    }

    /**
     * Returns the index of the only column whose hint is the same object as the given hint. It
     * returns -1 when no column matches and also when a second match turns up. Example: with hints
     * [A, B, A], asking for B gives 1, while asking for A hits the second A at index 2 and gives
     * -1.
     */
    public static int getColumnIndex(DataRowMetaData dataRowMD, ColumnDefinition.Hint hint) {
        int columnIndex = NO_COLUMN_INDEX_FOUND;
        List<DataColumn> dataColumnList = dataRowMD.getDataColumnList();
        for (int i = 0; i < dataColumnList.size(); i++) {
            DataColumn dataColumn = dataColumnList.get(i);
            if (dataColumn.getHint() == hint) {
                if (columnIndex < 0) {
                    columnIndex = i;
                } else {
                    return NO_COLUMN_INDEX_FOUND;
                }
            }
        }
        return columnIndex;
    }

    /**
     * The child is attached only to a node exactly one level above it; otherwise the search climbs
     * the parent chain. Example: parent at level 3 and child at level 2 climbs to level 2, then to
     * level 1, and attaches there. A child more than one level below the parent, such as level 4
     * under level 2, throws IllegalStateException.
     */
    public static void addChild(ScriptTableTreeViewModel.TreeNode parentNode, ScriptTableTreeViewModel.TreeNode child) {
        if (parentNode.getLevelIndex() == child.getLevelIndex() - 1) {
            parentNode.getChildren().add(child);
            child.setParentNode(parentNode);
        } else if (parentNode.getLevelIndex() > child.getLevelIndex() - 1) {
            addChild(parentNode.getParentNode(), child);
        } else {
            throw new IllegalStateException(String.format("Invalid index: %s. Index of current node is %s", child.getLevelIndex(), parentNode.getLevelIndex()));
        }
    }
}
