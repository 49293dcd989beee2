// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.ExpandUserAction: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.useraction.AbstractUserAction;

import java.awt.event.ActionEvent;

import ln.base_data.i18n.UIText;
import ln.base_data.other.Symbol;

/**
 * Opens every node of a tree table; when all are open already, it closes them again.
 */
public class ExpandUserAction extends AbstractUserAction {

	private final LNTreeTable treeTable;

	public ExpandUserAction(final UIContext uiContext, final LNTreeTable treeTable) {
		super(uiContext, UIText.DE("Alle Ebenen aufklappen"), Symbol.SIGN_ADDITION_16);
		this.treeTable = treeTable;
		setTooltip(getName());
	}

	@Override
	protected void execute(final ActionEvent event) {
		final int rowsBefore = treeTable.getRowCount();
		treeTable.expandAll();
		if (treeTable.getRowCount() == rowsBefore) {
			treeTable.collapseAll();
		}
	}
}
