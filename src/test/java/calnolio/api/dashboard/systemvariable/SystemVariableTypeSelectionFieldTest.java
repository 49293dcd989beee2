/*
 * Checks on the Swing event thread that the IDE picker writes a leaf pick into the panel model
 * under "variable", refuses a folder with a SelectionException, and follows later changes to the
 * model.
 */
package calnolio.api.dashboard.systemvariable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnolio.lisa.panelwidgets.PanelModel;
import com.calnolio.lisa.selection.SelectionException;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldModel;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldTreePath;
import com.calnolio.lisa.widgets.treetable.LNTreeTableModel;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.jupiter.api.Test;

/** Job 29: the system variable picker writes the chosen variable to the model, refuses a folder and follows the model. */
class SystemVariableTypeSelectionFieldTest {

	@Test
	void theIdePickerWritesTheChosenVariable() throws Exception {
		// The field and its models are Swing objects, so the whole check runs on the event thread;
		// a failed assertion there comes back wrapped by invokeAndWait.
		SwingUtilities.invokeAndWait(() -> {
			PanelModel model = new PanelModel();
			SystemVariableTypeSelectionField field = SystemVariableTypeSelectionField.createInstanceForIDE();
			field.initSelectionField(model, "variable");
			TreeSelectionFieldModel fieldModel = field.getTreeSelectionFieldModel();
			LNTreeTableModel tree = fieldModel.getTreeModel(0);
			Object root = tree.getRoot();
			// The root's second child is a folder whose first child the test expects to be the
			// fiscal-year variable.
			Object folder = tree.getChild(root, 1);

			fieldModel.setSelection(new TreeSelectionFieldTreePath(0, new TreePath(new Object[] {root, folder, tree.getChild(folder, 0)})));
			assertEquals(SystemVariableType.FISCAL_YEAR, model.get("variable"));

			SelectionException refused = assertThrows(SelectionException.class,
					() -> fieldModel.setSelection(new TreeSelectionFieldTreePath(0, new TreePath(new Object[] {root, folder}))));
			assertEquals("Bitte wählen Sie eine Systemvariable aus!", refused.getMessage());
			// The refused pick leaves the earlier value in the model.
			assertEquals(SystemVariableType.FISCAL_YEAR, model.get("variable"));

			model.set("variable", SystemVariableType.USER);
			// A value set on the model directly shows up as the field's selection.
			assertEquals(SystemVariableType.USER, fieldModel.toObject(fieldModel.getSelection()));
		});
	}
}
