/*
 * Read-only, single-column tree-table model whose row keys are TreeNode objects. Children come
 * from each node's own list, and the single cell of a row returns the node itself, shown through
 * its display value. Each node carries a level index, value, display value, row format, symbol and
 * expanded flag, and its parent link is set separately through setParentNode. findNode walks the
 * tree depth first from the model root and returns the first node whose value equals the given
 * Data.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.treetable.AbstractLNTreeTableViewModel;
import com.calnolio.lisa.widgets.treetable.FormatableNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ln.base_data.Data;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Bool;
import ln.base_data.other.RowFormat;
import ln.base_data.other.Symbol;
import ln.base_util.IteratorUtil;
import ln.base_util.Tree;

import org.jetbrains.annotations.NotNull;

/**
* Tree view model, that represents values of a field in different hierarchy levels.
*
*/
public class ScriptTableTreeViewModel extends AbstractLNTreeTableViewModel {

    static final String FAKE_ROOT_MODEL_KEY = "fakeRootModelKey";

    public ScriptTableTreeViewModel(TreeNode modelRoot) {
        super(modelRoot);
    }

    protected boolean setDataItem(Object rowKey, int viewColumnIndex, Object dataToSet) {
        // No edit is ever applied; the result is always false.
        return false; // nop
    }

    @Override
    public TreeNode getParent(Object rowKey) {
        // Every row key must be a TreeNode, or the cast throws ClassCastException.
        return ((TreeNode)rowKey).getParentNode();
    }

    @Override
    public TreeNode getChild(Object rowKey, int childIndex) {
        return ((TreeNode)rowKey).children.get(childIndex);
    }

    public int getChildCount(Object rowKey) {
        return ((TreeNode)rowKey).children.size();
    }

    public int getIndexOfChild(Object rowKey, Object childKey) {
        // indexOf uses TreeNode.equals, which compares fields rather than identity, so an equal
        // but distinct node also matches. An absent node gives -1.
        return ((TreeNode)rowKey).children.indexOf(childKey);
    }

    public boolean isLeaf(Object rowKey) {
        try {
            // A node is a leaf exactly when its children list is empty.
            return getChildCount(rowKey) == 0;
        } catch (UnsupportedOperationException ex) {
            // wrapUnsupported returns the same exception, so it is rethrown unchanged.
            throw wrapUnsupported(ex);
        }
    }

    @Override
    public Object getDataItem(Object rowKey, int viewColumnIndex) {
        // The node itself is the cell value for the only column.
        return rowKey;
    }

    @Override
    public int getColumnCount() {
        return 1; //There's just one column
    }

    /**
     * returns 0 rows of column_labels
     */
    public int getColumnLabelRowCount() {
        // With zero label rows there are no header labels, and getColumnLabel throws if it is
        // called.
        return 0;
    }

    @Override
    public Object getColumnLabel(int viewColumnIndex, int viewColumnLevel) {
        throw new UnsupportedOperationException("no column labels supported");
    }

    /**
     * Returns the model root of the tree
     *
     * @return model root key
     */
    @Override
    public TreeNode getRoot() {
        // The root given to the constructor must be a TreeNode for this cast to succeed.
        return (TreeNode) super.getRoot();
    }

    public static class TreeNode implements FormatableNode {
        private final int levelIndex;
        private final Data value;
        private final Data displayValue;
        private TreeNode parentNode;
        /**
         * getParent reads parentNode, so a child added to this list without setParentNode reports
         * a null parent.
         */
        private final List<TreeNode> children = new ArrayList<>();
        private final int rowFormatID;
        @NotNull
        private final Symbol symbol;
        private final boolean expanded;

        public TreeNode(int levelIndex, Data value, Data displayValue, Data rowFormatID, Data symbol, Data expanded) {
            this.levelIndex = levelIndex;
            this.value = value;
            this.displayValue = displayValue;
            // The Data-based constructor converts its inputs: the row format becomes its numeric
            // id, a NIL symbol becomes Symbol.NIL so symbol is never null, and expanded goes
            // through Bool.
            this.rowFormatID = RowFormat.TYPE.convert(rowFormatID).getRowFormatID();
            this.symbol = symbol.isNIL() ? Symbol.NIL : Symbol.TYPE.convert(symbol);
            this.expanded = Bool.TYPE.convert(expanded).booleanValue();
        }

        public TreeNode(int levelIndex, Data value, Data displayValue, int rowFormatID, @NotNull Symbol symbol, boolean expanded) {
            this.levelIndex = levelIndex;
            this.value = value;
            this.displayValue = displayValue;
            this.rowFormatID = rowFormatID;
            this.symbol = symbol;
            this.expanded = expanded;
        }

        @Override
        public String toString() {
            // The text comes from displayValue, while findNode matches on value.
            return DisplayDataFormatContextManager.toDisplayString(displayValue);
        }

        @Override
        public int getRowFormatID() {
            return rowFormatID;
        }

        @Override
        @NotNull
        public Symbol getSymbol() {
            return symbol;
        }

        public TreeNode getParentNode() {
            return parentNode;
        }

        public Data getValue() {
            return value;
        }

        boolean isExpanded() {
            return expanded;
        }

        public List<TreeNode> getChildren() {
            return children;
        }

        public int getLevelIndex() {
            return levelIndex;
        }

        public void setParentNode(TreeNode parentNode) {
            this.parentNode = parentNode;
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TreeNode)) return false;

            TreeNode treeNode = (TreeNode) o;

            if (expanded != treeNode.expanded) return false;
            if (rowFormatID != treeNode.rowFormatID) return false;
            if (levelIndex != treeNode.levelIndex) return false;
            // Parent equality is recursive, so two nodes are equal only if their whole ancestor
            // chains match. Symbol and children take no part in the comparison.
            if (parentNode != null ? !parentNode.equals(treeNode.parentNode) : treeNode.parentNode != null)
                return false;
            if (displayValue != null ? !displayValue.equals(treeNode.displayValue) : treeNode.displayValue != null)
                return false;
            // value is dereferenced without a null check, so it must be non-null.
            if (!value.equals(treeNode.value)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Uses the same fields as equals, including the parent's hash, so each call walks up
            // to the root. Changing the parent changes the hash.
            int result = levelIndex;
            result = 31 * result + value.hashCode();
            result = 31 * result + (displayValue != null ? displayValue.hashCode() : 0);
            result = 31 * result + rowFormatID;
            result = 31 * result + (expanded ? 1 : 0);
            result = 31 * result + (parentNode != null ? parentNode.hashCode() : 0);
            return result;
        }
    }

    /**
     * Returns null when no node in the tree has an equal value.
     */
    TreeNode findNode(Data value) {
        for (Iterator<TreeNode> iter = IteratorUtil.getTreeIterator(IteratorUtil.TreeIteratorType.Depth_First,
                new Tree<TreeNode>() {
                    @Override
                    public TreeNode getRoot() {
                        // modelRoot must be a TreeNode for this cast to succeed.
                        return (TreeNode) modelRoot;
                    }

                    @Override
                    public Iterator<TreeNode> getChildren(TreeNode node) {
                        return node.children.iterator();
                    }
                }); iter.hasNext(); ) {
            final TreeNode node = iter.next();
            try {
                if (node.getValue().equals(value))
                    return node;
            } catch (UnsupportedOperationException ex) {
                throw wrapUnsupported(ex);
            }
        }
        return null;
    }

    private static UnsupportedOperationException wrapUnsupported(UnsupportedOperationException ex) {
        // Returns its argument unchanged.
        return ex;
    }
}
