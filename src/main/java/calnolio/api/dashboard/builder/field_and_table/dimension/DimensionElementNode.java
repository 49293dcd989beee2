/*
 * Wraps one dimension element as a leaf of the dimension tree. Symbol, row format, UUID and
 * display text pass through from the element, and the node keeps the parent the folder assigns.
 */
package calnolio.api.dashboard.builder.field_and_table.dimension;

import java.util.ArrayList;
import java.util.List;

import ln.base_data.other.Symbol;
import ln.base_data.other.UUID;

import calnolio.api.dashboard.configuration.FormattableUUIDable;

import org.jetbrains.annotations.NotNull;

public class DimensionElementNode implements DimensionNode {

    private final FormattableUUIDable element;
    private DimensionNode parent;

    public DimensionElementNode(FormattableUUIDable element) {
        this.element = element;
    }

    @Override
    public String toString() {
        return element.toString();
    }

    @Override
    public void setParent(DimensionNode parent) {
        this.parent = parent;
    }

    @Override
    public DimensionNode getParent() {
        return parent;
    }

    @Override
    public List<DimensionNode> getChildren() {
        // Builds a fresh empty list on each call, so the node is always a leaf and additions to
        // the returned list never reach the node.
        return new ArrayList<>();
    }

    @Override
    public int getRowFormatID() {
        return element.getRowFormatID();
    }

    @Override
    @NotNull
    public Symbol getSymbol() {
        return element.getSymbol();
    }

    public UUID getUUID(){
        return element.getUUID();
    }

}
