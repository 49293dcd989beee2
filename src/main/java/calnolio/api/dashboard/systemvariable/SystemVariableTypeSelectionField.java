/*
 * Lets the user pick one system variable type from a tree popup, in an IDE variant or a script
 * designer variant that differ only in which variables the tree offers. Each factory builds the
 * matching view model, and the private constructor wraps it in the inner selection model. That
 * model is installed, together with the popup size and the renderer, only when initSelectionField
 * runs, so that call must come before the field is used. The selection model converts between
 * SystemVariableType values and tree nodes, and its validator refuses folder rows.
 */
package calnolio.api.dashboard.systemvariable;

import com.calnolio.lisa.panelwidgets.PanelModel;
import com.calnolio.lisa.selection.SelectionException;
import com.calnolio.lisa.widgets.combobox.DefaultPopupSizeController;
import com.calnolio.lisa.widgets.combobox.DefaultTreeSelectionFieldModel;
import com.calnolio.lisa.widgets.combobox.SelectionField;
import com.calnolio.lisa.widgets.combobox.TreeSelectionField;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldTreePath;
import com.calnolio.lisa.widgets.treetable.NodeFormatModel;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

import ln.base_data.i18n.UIText;

/**
 * The {@link SystemVariableTypeSelectionField} is used to select system variables types.
 */
public final class SystemVariableTypeSelectionField extends TreeSelectionField {
    /**
     * Created in the constructor but handed to the base field only in initSelectionField.
     */
    private final SystemVariableTypeSelectionModel selectionModel;

    /**
     * @return a new {@link SystemVariableTypeSelectionField} configured for the use in the IDE.
     */
    public static SystemVariableTypeSelectionField createInstanceForIDE() {
        SystemVariableTypeViewModel model = new SystemVariableTypeViewModel(SystemVariableTypeViewModel.ModelApplication.IDE);
        return new SystemVariableTypeSelectionField(model);
    }

    /**
     * @return a new {@link SystemVariableTypeSelectionField} configured for the use in the script designer.
     */
    public static SystemVariableTypeSelectionField createInstanceForScriptDesigner() {
        SystemVariableTypeViewModel model = new SystemVariableTypeViewModel(SystemVariableTypeViewModel.ModelApplication.SCRIPT_DESIGNER);
        return new SystemVariableTypeSelectionField(model);
    }

    private SystemVariableTypeSelectionField(SystemVariableTypeViewModel model) {
        selectionModel = new SystemVariableTypeSelectionModel(model);
        // Expanding every folder when the popup opens puts all variables in view without extra
        // clicks.
        setExpandAllOnPopupShow(true);
    }

    /**
     * Installs the tree model, renderer and popup sizing. The object selection delegate is set
     * only when both the panel model and the table are non-null; otherwise that step is skipped
     * and the rest still runs.
     */
    public void initSelectionField(PanelModel model, String table) {
        if (model != null && table != null) {
            selectionModel.setObjectSelectionDelegate(model, table);
        }
        DefaultPopupSizeController popUpSizeController = new DefaultPopupSizeController();
        popUpSizeController.setPopupSize(new SelectionField.PopupSize(700, 300, 0, 100));
        setPopupSizeController(popUpSizeController);
        setTreeSelectionFieldModel(selectionModel);
        setRenderer(new SystemVariableTypeCellRenderer());
    }

    /**
     * The default renderer first fills in colours and text from the value. For a leaf row the text
     * is then replaced with the variable type's own text, while folder rows keep the default text.
     */
    private static class SystemVariableTypeCellRenderer extends DefaultListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Values are expected to be tree paths, and any other type fails the cast. A null
            // value leaves the default rendering in place.
            TreeSelectionFieldTreePath treePath = (TreeSelectionFieldTreePath) value;
            if (treePath != null) {
                Object last = treePath.getTreePath().getLastPathComponent();
                if (last instanceof SystemVariableTypeViewModel.SystemVariableNode) {
                    SystemVariableType systemVariableType = ((SystemVariableTypeViewModel.SystemVariableNode) last).getSystemVariableType();
                    setText(systemVariableType.toString());
                }
            }
            return this;
        }
    }

    /**
     * A non-static inner class, so it can reach the enclosing field to switch on expand-all.
     */
    private final class SystemVariableTypeSelectionModel extends DefaultTreeSelectionFieldModel {
        private final SystemVariableTypeViewModel viewModel;

        private SystemVariableTypeSelectionModel(SystemVariableTypeViewModel viewModel) {
            super(viewModel, viewModel, new NodeFormatModel(), null, true);
            this.viewModel = viewModel;
            SystemVariableTypeSelectionField.this.setExpandAllOnPopupShow(true);
            // A null object or a variable leaf passes, and any folder throws a SelectionException
            // that asks the user to choose a system variable. It calls super.toObject for the raw
            // node because this class's own toObject turns a leaf into its SystemVariableType,
            // which would make the instanceof check fail.
            setSelectionValidator(treePath -> {
                Object object = super.toObject(treePath);
                if (object == null || object instanceof SystemVariableTypeViewModel.SystemVariableNode) return;

                throw new SelectionException(UIText.DE("Bitte w\u00e4hlen Sie eine Systemvariable aus!"));
            });
        }

        @Override
        public TreeSelectionFieldTreePath toTreePath(Object object) {
            // A SystemVariableType is first mapped to its leaf node. getNodeInTree throws
            // IllegalArgumentException when the type is not in this application's tree, for
            // example SCRIPT_OID in the IDE variant.
            if (object instanceof SystemVariableType) {
                SystemVariableType fieldType = (SystemVariableType) object;
                //noinspection SuspiciousMethodCalls
                return super.toTreePath(viewModel.getNodeInTree(fieldType));
            } else {
                return super.toTreePath(object);
            }
        }

        @Override
        public Object toObject(TreeSelectionFieldTreePath treePath) {
            // The inverse of toTreePath: a leaf becomes its SystemVariableType, while folder nodes
            // and null pass through unchanged.
            Object object = super.toObject(treePath);
            if (object instanceof SystemVariableTypeViewModel.SystemVariableNode) {
                object = ((SystemVariableTypeViewModel.SystemVariableNode) object).getSystemVariableType();
            }
            return object;
        }
    }
}
