/*
 * Builds a tree-backed selection field listing a dimension's elements, each shown with its
 * symbol's icon and its text. The constructor creates a DimensionTreeViewModel and wraps it in a
 * field model that translates a stored element UUID into that element's tree path. It then hands
 * selection to the given SelectionModel, installs the renderer and sets a default popup size
 * controller. With a null dimension, none of this is configured.
 */
package calnolio.api.dashboard.builder.field_and_table.dimension;

import com.calnolio.lisa.selection.SelectionModel;
import com.calnolio.lisa.widgets.combobox.DefaultPopupSizeController;
import com.calnolio.lisa.widgets.combobox.DefaultTreeSelectionFieldModel;
import com.calnolio.lisa.widgets.combobox.TreeSelectionField;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldTreePath;
import com.calnolio.lisa.widgets.treetable.NodeFormatModel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ln.base_data.IconService;

import calnolio.api.dashboard.ActivatableDashboardComponent;
import calnolio.api.dashboard.configuration.DimensionDefinition;

public class DimensionSelectionField extends TreeSelectionField implements ActivatableDashboardComponent {

    public DimensionSelectionField(DimensionDefinition dimension, SelectionModel selectionModel) {
        if (dimension != null) {
            DimensionTreeViewModel dimensionTree = DimensionTreeViewModel.create(dimension.getDimensionElements());
            DefaultTreeSelectionFieldModel treeModel = new DefaultTreeSelectionFieldModel(dimensionTree, dimensionTree, new NodeFormatModel(), null, false) {
                /**
                 * The stored value is an element's UUID, which stands for the node of that element.
                 */
                @Override
                public TreeSelectionFieldTreePath toTreePath(Object value) {
                    // Only the root's direct children are searched. The cast holds because the
                    // folder accepts only DimensionElementNode children. A value matching no UUID
                    // is passed on unchanged.
                    for (DimensionNode node : ((DimensionNode) dimensionTree.getRoot()).getChildren()) {
                        if (((DimensionElementNode) node).getUUID().equals(value)) {
                            return super.toTreePath(node);
                        }
                    }
                    return super.toTreePath(value);
                }
            };
            treeModel.setObjectSelectionDelegate(selectionModel);
            setTreeSelectionFieldModel(treeModel);
            DefaultListCellRenderer renderer = new DefaultListCellRenderer() {
                @Override
                public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                    // The superclass call applies the standard look and selection state. Icon and
                    // text are then replaced for dimension nodes, whose text is the element's
                    // toString.
                    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                    TreeSelectionFieldTreePath path = (TreeSelectionFieldTreePath) value;
                    if (path != null) {
                        Object node = path.getTreePath().getLastPathComponent();
                        if (node instanceof DimensionNode) {
                            DimensionNode treeNode = (DimensionNode) node;
                            setIcon(IconService.get().createIcon(treeNode.getSymbol()));
                            setText(treeNode.toString());
                        }
                    }
                    return this;
                }
            };
            setRenderer(renderer);
            setPopupSizeController(new DefaultPopupSizeController());
        }
    }

    @Override
    public void kill() {

    }
}
