/*
 * Tree node of the FI category selection tree. It is either a folder holding a Data name or a leaf
 * holding an FICategory. createFolder passes a null category and allows children, while createNode
 * passes a category and forbids them. Equality and hashing depend on the kind, the category and,
 * for folders only, the Data. FIDatamodelSelectionField therefore builds a fresh leaf for a
 * category to look up its tree path. checkSelection rejects folders, so only categories can be
 * selected.
 */
package calnolio.api.dashboard.fidataaccess;

import com.calnolio.lisa.selection.SelectionException;
import com.calnolio.lisa.util.Resources;
import com.calnolio.lisa.widgets.treetable.FormatableNode;

import javax.swing.tree.DefaultMutableTreeNode;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Symbol;

import org.jetbrains.annotations.NotNull;

/**
 * Tree node of the FI data model selection field; either a folder or a category node.
 *
 */
public class FIDataModelSelectionFieldNode extends DefaultMutableTreeNode implements FormatableNode {

	/**
	 * Creates a folder node.
	 *
	 * @param data The data object (folder name).
	 * @return The node.
	 */
	public static FIDataModelSelectionFieldNode createFolder(@NotNull final Data data) {
		return new FIDataModelSelectionFieldNode(data, true, null);
	}
	
	/**
	 * Creates a node.
	 *
	 */
	public static FIDataModelSelectionFieldNode createNode(@NotNull final Data data, final FICategory category) {
		return new FIDataModelSelectionFieldNode(data, false, category);
	}
	

	private FIDataModelSelectionFieldNode(@NotNull final Data data, final boolean isFolder, final FICategory category) {
		// The user object is the category's string form, or the empty string for folders. toString
		// below does not read it.
		super(category != null ? category.toString() : "");
		this.data = data;
		this.category = category;
		this.folder = isFolder;
		setAllowsChildren(isFolder);
	}

	@SuppressWarnings("SimplifiableIfStatement")
	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		} else if (!(o instanceof FIDataModelSelectionFieldNode)) {
			return false;
		}

		FIDataModelSelectionFieldNode node = (FIDataModelSelectionFieldNode) o;
		if (folder != node.folder) {
			return false;
		} else if (folder && (data.isNIL() ? !node.data.isNIL() : !data.equals(node.data))) {
			return false;
		}
		// Categories are compared by reference. Two folders that both have a null category pass
		// this test.
		if (category != node.category) return false;

		return true;
	}

	@Override
	public int hashCode() {
		// Mixes the same fields that equals uses and skips data for leaves and for NIL data. For
		// example, a leaf whose category hashes to h gets 0 + h.
		int result = 31 * (folder ? 1 : 0);
		result = result + (category != null ? category.hashCode() : 0);
		if (folder) result = 31 * result + (data.isNIL() ? 0 : data.hashCode());
		return result;
	}

	@Override
	public int getRowFormatID() {
		if (folder) {
			// parent is DefaultMutableTreeNode's field. A folder without a parent, such as the
			// root, gets the top-level folder format.
			if (parent == null) {
				return Resources.FORMAT_FOLDER_1_BLUE;
			}
			return Resources.FORMAT_FOLDER_4_STANDARD_BOLD;
		}
		return Resources.FORMAT_CONTENT_BLUE;
	}

	@Override
	@NotNull
	public Symbol getSymbol() {
		return category != null
				? category.getSymbol()
				: Symbol.NIL;
	}

	/**
	 * Gets the category of this node.
	 *
	 * @return The category, or null for a folder.
	 */
	public FICategory getValue() {
		return category;
	}

	public void checkSelection() throws SelectionException {
		if (folder) {
			// Thrown when a folder is picked. FIDatamodelSelectionField's validator rethrows it.
			throw new SelectionException(UIText.DE("Bitte wählen Sie eine Kategorie!"));
		}
	}

	@Override
	public String toString(){
		// Folders show their Data and leaves show the category name, both formatted by
		// DisplayDataFormatContextManager.
		return DisplayDataFormatContextManager.toDisplayString(category == null ? data : category.getName());
	}

	private final Data data;

	private final FICategory category;

	private final boolean folder;
}
