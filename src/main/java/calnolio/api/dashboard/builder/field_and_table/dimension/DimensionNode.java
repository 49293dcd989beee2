/*
 * Node contract for the dimension tree: formatting data plus parent and child links, where a root
 * reports a null parent.
 */
package calnolio.api.dashboard.builder.field_and_table.dimension;

import com.calnolio.lisa.widgets.treetable.FormatableNode;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface DimensionNode extends FormatableNode {

    void setParent(DimensionNode parent);

    @Nullable
    DimensionNode getParent();

    List<DimensionNode> getChildren();

}
