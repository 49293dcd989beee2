// Stand-in for the framework class com.calnolio.lisa.widgets.listeditor.ListEditorUserAction: only the members this project calls.
package com.calnolio.lisa.widgets.listeditor;

import java.awt.event.ActionEvent;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.useraction.AbstractUserAction;
import com.calnolio.lisa.useraction.UserActionList;
import com.calnolio.lisa.widgets.table.LNTableContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.other.Symbol;

/**
 * An action of a {@link ListEditor} working on its selection, shown in the editor's toolbar and/or in
 * the popup of its cells and column labels (see {@link #getLocation()}).
 */
public abstract class ListEditorUserAction extends AbstractUserAction {

	/** Where a list editor offers an action. */
	public enum Location {
		TOOLBAR, POPUP, TOOLBAR_AND_POPUP;

		public boolean isInToolbar() {
			return this != POPUP;
		}

		public boolean isInPopup() {
			return this != TOOLBAR;
		}
	}

	private final ListEditor listEditor;

	/**
	 * @param tooltip the tool tip, or null for the name
	 */
	protected ListEditorUserAction(@NotNull ListEditor listEditor, @NotNull Data name, @Nullable Symbol symbol, @Nullable Data tooltip) {
		super(null, name, symbol);
		this.listEditor = listEditor;
		setTooltip(tooltip);
	}

	/** @return the context of the list editor this action belongs to. */
	@Override
	public UIContext getUIContext() {
		return listEditor.getUIContext();
	}

	protected abstract void execute(ListEditorSelection selection);

	protected abstract boolean isUsable(ListEditorSelection selection);

	/** @param hasEmptySelection true if no row is selected */
	protected abstract boolean isVisible(boolean hasEmptySelection);

	@NotNull
	public abstract Location getLocation();

	/** Adds this action to the popup of a cell or column label when it is visible. */
	protected void fillPopupMenu(UserActionList popupUserActions, LNTableContext interactionContext) {
		ListEditorSelection selection = listEditor.getListEditorSelection();
		if (isVisible(selection.isEmpty())) {
			setEnabled(isUsable(selection));
			popupUserActions.add(this);
		}
	}

	/** Brings visibility and enabled state of the toolbar button up to date. */
	void updateState(@NotNull ListEditorSelection selection) {
		setEnabled(listEditor.isUsable() && isUsable(selection));
	}

	@Override
	protected final void execute(ActionEvent actionEvent) {
		execute(listEditor.getListEditorSelection());
	}
}
