// Stand-in for the framework interface com.calnolio.lisa.widgets.combobox.TreeSelectionFieldModel: only the members this project calls.
package com.calnolio.lisa.widgets.combobox;

import com.calnolio.lisa.selection.SelectionException;
import com.calnolio.lisa.widgets.treetable.LNTreeTableModel;
import com.calnolio.lisa.widgets.treetable.NodeFormatModel;

import java.beans.PropertyChangeListener;

import ln.base_data.i18n.UIText;
import ln.base_data.other.Symbol;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model of a {@link TreeSelectionField}: some tree models (one popup tab each, told apart by
 * {@link #getKey}), the selected path, and the conversion between paths and the objects the
 * field hands out. Changes of the selection fire property {@link #SELECTION_PROPERTY}.
 */
public interface TreeSelectionFieldModel {

	String SELECTION_PROPERTY = "selection";

	/** Refuses a selection by throwing with a hint for the user. */
	@FunctionalInterface
	interface SelectionValidator {
		void validate(@NotNull TreeSelectionFieldTreePath path) throws SelectionException;
	}

	int getModelCount();

	String getKey(int modelIndex);

	/** The tree shown in the tab of the model. */
	LNTreeTableModel getTreeModel(int modelIndex);

	NodeFormatModel getFormatModel(int modelIndex);

	UIText getTitle(int modelIndex);

	Symbol getSymbol(int modelIndex);

	UIText getToolTip(int modelIndex);

	boolean isRootVisible(int modelIndex);

	@NotNull
	TreeSelectionFieldTreePath getSelection();

	/**
	 * Validates and takes the path, then hands the chosen object to the delegate.
	 *
	 * @throws SelectionException when the validator refuses the path
	 */
	void setSelection(@NotNull TreeSelectionFieldTreePath path) throws SelectionException;

	@Nullable
	Object toObject(@NotNull TreeSelectionFieldTreePath path);

	@NotNull
	TreeSelectionFieldTreePath toTreePath(@Nullable Object value);

	/** Starts following the selection delegate. */
	void activate();

	void deactivate();

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);
}
