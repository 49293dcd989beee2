/*
 * Builds a tree selection field whose popup lists the FI categories for one identifier kind. The
 * constructor fills a SelectionFieldModel from the tree table model produced by the
 * FIDataModelAccess that ExternalAccessManager returns for that kind. It then installs that model
 * with a default popup size controller. The nested model maps a selected path to the FICategory of
 * its last node, and maps an FICategory back to a path through an equal
 * FIDataModelSelectionFieldNode. Its validator rejects a selection that ends on a folder node.
 */
package calnolio.api.dashboard.fidataaccess;

import com.calnolio.lisa.panelwidgets.PanelModel;
import com.calnolio.lisa.selection.SelectionException;
import com.calnolio.lisa.widgets.combobox.DefaultPopupSizeController;
import com.calnolio.lisa.widgets.combobox.DefaultTreeSelectionFieldModel;
import com.calnolio.lisa.widgets.combobox.TreeSelectionField;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldTreePath;
import com.calnolio.lisa.widgets.treetable.DefaultLNTreeTableModel;
import com.calnolio.lisa.widgets.treetable.NodeFormatModel;

import ln.base_data.i18n.UIText;
import ln.base_data.other.Symbol;

public class FIDatamodelSelectionField extends TreeSelectionField {

    public FIDatamodelSelectionField(final PanelModel panelModel, final String objectDelegateKey, final IdentifierFieldDataType idFieldDataType){
        // The model is built first because the object selection delegate below is set on it. The
        // delegate is set only when both panelModel and objectDelegateKey are non-null.
        final DefaultTreeSelectionFieldModel selectionFieldModel = createSelectionModel(idFieldDataType);

        setTreeSelectionFieldModel(selectionFieldModel);
        setPopupSizeController(new DefaultPopupSizeController());
        //Legt fest ob der Baum beim Aufklappen auf dem obersten Level expandiert sein soll, oder komplett zugeklappt
        setExpandAllOnPopupShow(true);

        if (panelModel != null && objectDelegateKey != null) {
            selectionFieldModel.setObjectSelectionDelegate(panelModel, objectDelegateKey);
        }
    }

    private DefaultTreeSelectionFieldModel createSelectionModel(final IdentifierFieldDataType idFieldDataType) {
        final DefaultTreeSelectionFieldModel selectionFieldModel = new SelectionFieldModel();
        final DefaultLNTreeTableModel model = ExternalAccessManager.getInstance().getFIDataModelAccess(idFieldDataType).createLNTreeTableModel();

        // The same tree table model fills three of add's model arguments, with a fresh
        // NodeFormatModel alongside them.
        selectionFieldModel.add(model, model, new NodeFormatModel(), model, UIText.DE("Kategorie auswählen"), Symbol.BULLET_GREEN_16, UIText.DE("Kategorie auswählen"), true);

        return selectionFieldModel;
    }

    private static class SelectionFieldModel extends DefaultTreeSelectionFieldModel {
        private SelectionFieldModel() {
            super();

            setSelectionValidator((treePath) -> {
                // An empty path skips every check.
                if (!treePath.isEmpty()) {
                    final Object node = treePath.getTreePath().getLastPathComponent();

                    try{
                        // Nodes of other types pass unchecked. Only a folder node of this class
                        // throws.
                        if (node instanceof FIDataModelSelectionFieldNode)
                            ((FIDataModelSelectionFieldNode) node).checkSelection();
                    }catch(SelectionException e){
                        // passThrough returns the exception unchanged, so the original
                        // SelectionException is rethrown.
                        throw passThrough(e);
                    }
                }
            });
        }

        @Override
        public Object toObject(final TreeSelectionFieldTreePath treeSelectionFieldTreePath){
            // An empty path maps to null. A folder node also yields null, because its getValue
            // returns no category.
            return (treeSelectionFieldTreePath.isEmpty())
                    ? null
                    :((FIDataModelSelectionFieldNode)treeSelectionFieldTreePath.getTreePath().getLastPathComponent()).getValue();

        }

        @Override
        public TreeSelectionFieldTreePath toTreePath(final Object pathElement) {
            // Builds a new leaf for the category. Leaf equality ignores data and compares the
            // category, so this leaf equals the matching one in the tree. Other values go to the
            // superclass unchanged.
            return pathElement instanceof FICategory
                    ? super.toTreePath(FIDataModelSelectionFieldNode.createNode(((FICategory) pathElement).getName(),(FICategory) pathElement))
                    : super.toTreePath(pathElement);
        }

        private static SelectionException passThrough(final SelectionException selectionException) {
            return selectionException;
        }
    }
}
