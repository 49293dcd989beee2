/*
 * Adapts a two-level dimension tree, a folder root with one leaf per element, to the tree-table
 * model. Navigation calls delegate to the DimensionNode links, each node serves as its own single
 * column value, and there are no column labels. create is the only way to build an instance, so
 * the root is always such a folder.
 */
package calnolio.api.dashboard.builder.field_and_table.dimension;

import com.calnolio.lisa.widgets.treetable.AbstractLNTreeTableViewModel;

import java.util.List;

import calnolio.api.dashboard.configuration.FormattableUUIDable;

public class DimensionTreeViewModel extends AbstractLNTreeTableViewModel {

    private final List<FormattableUUIDable> dimensionElements;

    /**
     * Create new tree based on list of all dimension elements
     *
     * @param dimensionElements dimension elements
     *
     * @return tree view model
     */
    static DimensionTreeViewModel create(List<FormattableUUIDable> dimensionElements) {
        DimensionElementFolderNode rootNode = new DimensionElementFolderNode();
        for (FormattableUUIDable element : dimensionElements) {
            // Children keep the element list's order.
            rootNode.addChild(new DimensionElementNode(element));
        }
        return new DimensionTreeViewModel(rootNode, dimensionElements);
    }

    private DimensionTreeViewModel(Object rootNode, List<FormattableUUIDable> dimensionElements) {
        super(rootNode);
        this.dimensionElements = dimensionElements;
    }

    public List<FormattableUUIDable> getDimensionElements() {
        return dimensionElements;
    }

    @Override
    public Object getParent(Object treeNode) {
        return ((DimensionNode) treeNode).getParent();
    }

    @Override
    public Object getChild(Object parent, int index) {
        return ((DimensionNode) parent).getChildren().get(index);
    }

    public int getChildCount(Object parent) {
        return ((DimensionNode) parent).getChildren().size();
    }

    public int getIndexOfChild(Object parent, Object child) {
        // indexOf uses equals, which neither node class overrides. Only node instances already in
        // the tree are found, and any other object gives -1.
        return ((DimensionNode) parent).getChildren().indexOf(child);
    }

    public boolean isLeaf(Object node) {
        // The folder root also counts as a leaf when the element list is empty.
        return getChildCount(node) == 0;
    }

    @Override
    public Object getDataItem(Object node, int index) {
        // Column 0 yields the node itself rather than a derived value.
        return node;
    }

    @Override
    public int getColumnCount() {
        return 1;
    }

    public int getColumnLabelRowCount() {
        return 0;
    }

    @Override
    public Object getColumnLabel(int column, int row) {
        throw new UnsupportedOperationException("snh - no column label");
    }

    protected boolean setDataItem(Object node, int column, Object value) {
        // Every edit is refused by returning false, leaving nodes unchanged.
        return false;
    }

}
