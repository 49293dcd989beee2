/*
 * Serves as the root of a dimension tree. It has no parent, the NIL symbol and row format -1, and
 * it owns the element nodes added through addChild. Setting its parent is ignored.
 */
package calnolio.api.dashboard.builder.field_and_table.dimension;

import java.util.ArrayList;
import java.util.List;

import ln.base_data.other.Symbol;

import org.jetbrains.annotations.NotNull;

/**
 * invisible folder to contain all dimension elements
 */
public class DimensionElementFolderNode implements DimensionNode {

    private final List<DimensionNode> children = new ArrayList<>();

    public void addChild(DimensionElementNode child) {
        children.add(child);
        // Links the child back to this folder, which DimensionTreeViewModel.getParent returns for
        // each element node.
        child.setParent(this);
    }

    @Override
    public int getRowFormatID() {
        return -1;
    }

    @Override
    @NotNull
    public Symbol getSymbol() {
        return Symbol.NIL;
    }

    @Override
    public void setParent(DimensionNode parent) {
        // folder nodes are always root nodes!
    }

    @Override
    public DimensionNode getParent() {
        return null;
    }

    @Override
    public List<DimensionNode> getChildren() {
        // Returns the held list itself, so callers that modify it change the tree.
        return children;
    }
}
