package calnolio.api.dashboard.systemvariable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnolio.lisa.panelwidgets.PanelModel;
import com.calnolio.lisa.selection.SelectionException;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldModel;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldTreePath;
import com.calnolio.lisa.widgets.treetable.LNTreeTableModel;

import java.util.function.Supplier;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** Job 29: the system variable pickers of the IDE and the script designer. */
class SystemVariableTypeSelectionFieldTest {

	/**
	 * Chooses the variable at {@code group}/{@code index} of the picker's tree and checks what reaches the model; a
	 * folder is refused and a variable set in the model selects its node.
	 */
	private static void choose(Supplier<SystemVariableTypeSelectionField> factory, int group, int index, SystemVariableType expected)
			throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			PanelModel model = new PanelModel();
			SystemVariableTypeSelectionField field = factory.get();
			field.initSelectionField(model, "variable");
			TreeSelectionFieldModel fieldModel = field.getTreeSelectionFieldModel();
			LNTreeTableModel tree = fieldModel.getTreeModel(0);
			Object root = tree.getRoot();
			Object folder = tree.getChild(root, group);

			fieldModel.setSelection(new TreeSelectionFieldTreePath(0, new TreePath(new Object[] {root, folder, tree.getChild(folder, index)})));
			assertEquals(expected, model.get("variable"));

			SelectionException refused = assertThrows(SelectionException.class,
					() -> fieldModel.setSelection(new TreeSelectionFieldTreePath(0, new TreePath(new Object[] {root, folder}))));
			assertEquals("Bitte wählen Sie eine Systemvariable aus!", refused.getMessage());
			assertEquals(expected, model.get("variable"));

			model.set("variable", SystemVariableType.USER);
			assertEquals(SystemVariableType.USER, fieldModel.toObject(fieldModel.getSelection()));
		});
	}

	@Test
	void theIdePickerWritesTheChosenVariable() throws Exception {
		choose(SystemVariableTypeSelectionField::createInstanceForIDE, 1, 0, SystemVariableType.FISCAL_YEAR);
	}

	@Test
	void theScriptDesignerPickerWritesTheChosenVariable() throws Exception {
		choose(SystemVariableTypeSelectionField::createInstanceForScriptDesigner, 0, 1, SystemVariableType.SCRIPT_OID);
	}
}
