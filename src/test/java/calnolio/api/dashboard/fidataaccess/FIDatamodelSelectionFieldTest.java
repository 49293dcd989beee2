/*
 * Tests the FI category selection field against a host manager whose data model access builds a
 * tree of one folder holding two categories. Before each test the manager is registered and the
 * panel model gets TransactionType under category. The field is then built on the event dispatch
 * thread, taking its tree model from that access. Selecting a category path writes that category
 * to the panel model, while selecting the folder alone is refused with a SelectionException and
 * leaves the model unchanged.
 */
package calnolio.api.dashboard.fidataaccess;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.calnolio.lisa.license.License;
import com.calnolio.lisa.panelwidgets.PanelModel;
import com.calnolio.lisa.selection.SelectionException;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldModel;
import com.calnolio.lisa.widgets.combobox.TreeSelectionFieldTreePath;
import com.calnolio.lisa.widgets.treetable.DefaultLNTreeTableModel;

import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import ln.application.Application;
import ln.application.spi.DefaultApplicationComponentBuilder;
import ln.base_data.Data;
import ln.base_data.text.Text;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Job 28: the popup tree of FI categories writes the chosen category to the panel model. */
class FIDatamodelSelectionFieldTest {

	private final PanelModel model = new PanelModel();
	private FIDatamodelSelectionField field;
	private TreeSelectionFieldModel fieldModel;
	private Object folder;

	/** The host's manager, whose data model access has a folder of two categories. */
	@BeforeEach
	void registerHostManager() throws Exception {
		Application.registerApplicationComponentBuilder(new DefaultApplicationComponentBuilder(ExternalAccessManager.APPLICATION_COMPONENT_ID, true,
				() -> new EmptyExternalAccessManager() {
					@Override
					public FIDataModelAccess<? extends Data> getFIDataModelAccess(IdentifierFieldDataType type) {
						return new EmptyFIDataModelAccess() {
							@Override
							public DefaultLNTreeTableModel createLNTreeTableModel() {
								// Children keep the order they are added in: child 0 is Company,
								// child 1 is TransactionType.
								FIDataModelSelectionFieldNode root = FIDataModelSelectionFieldNode.createFolder(Text.valueOf("Stammdaten"));
								root.add(FIDataModelSelectionFieldNode.createNode(FICategory.Company.getName(), FICategory.Company));
								root.add(FIDataModelSelectionFieldNode.createNode(FICategory.TransactionType.getName(), FICategory.TransactionType));
								return new DefaultLNTreeTableModel(root);
							}
						};
					}

					@Override
					public License getLicense() {
						return new License() {
						};
					}
				}));
		// Set before the field is built, so the field's initial selection can be checked against
		// it.
		model.set("category", FICategory.TransactionType);
		SwingUtilities.invokeAndWait(() -> {
			field = new FIDatamodelSelectionField(model, "category", IdentifierFieldDataType.OID);
			fieldModel = field.getTreeSelectionFieldModel();
			// Root folder of tree 0, kept to build selection paths.
			folder = fieldModel.getTreeModel(0).getRoot();
		});
	}

	private TreeSelectionFieldTreePath path(Object... nodes) {
		return new TreeSelectionFieldTreePath(0, new TreePath(nodes));
	}

	@Test
	void theCategoryInTheModelIsSelectedAndAChosenCategoryGoesToTheModel() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Tree 0 is keyed by the prompt text the field shows.
			assertEquals("Kategorie auswählen", fieldModel.getKey(0));
			assertEquals(FICategory.TransactionType, fieldModel.toObject(fieldModel.getSelection()));
			// Path root folder to child 0 selects Company; the model then holds Company and the
			// field shows that category's display text.
			fieldModel.setSelection(path(folder, fieldModel.getTreeModel(0).getChild(folder, 0)));
			assertEquals(FICategory.Company, model.get("category"));
			assertEquals("Buchungskreis", String.valueOf(field.getSelectedItem()));
		});
	}

	@Test
	void aFolderIsRefusedAndTheModelKeepsItsCategory() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// A path that ends at the folder holds no category, so setSelection throws and writes
			// nothing to the model.
			SelectionException refused = assertThrows(SelectionException.class, () -> fieldModel.setSelection(path(folder)));
			assertEquals("Bitte wählen Sie eine Kategorie!", refused.getMessage());
			assertEquals(FICategory.TransactionType, model.get("category"));
		});
	}
}
