// Stand-in for the framework class com.calnolio.lisa.useraction.AbstractUserAction: only the members this project calls.
package com.calnolio.lisa.useraction;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JMenuItem;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.other.Symbol;

/**
 * A user action with a name and a symbol, offered as toolbar button or menu item (both follow the
 * action's name, tool tip and enabled state). Subclasses do the work in {@link #execute}.
 */
public abstract class AbstractUserAction extends AbstractAction {
	@Nullable
	private final UIContext uiContext;
	@NotNull
	private Data name;
	@NotNull
	private final Symbol symbol;

	protected AbstractUserAction(@Nullable UIContext uiContext, @NotNull Data name, @Nullable Symbol symbol) {
		this.uiContext = uiContext;
		this.symbol = symbol == null ? Symbol.NIL : symbol;
		this.name = name;
		putValue(Action.NAME, LNSwingUtilities.toDisplayString(name));
		putValue(Action.SMALL_ICON, LNSwingUtilities.getIcon(this.symbol));
	}

	protected abstract void execute(ActionEvent actionEvent);

	@Override
	public final void actionPerformed(ActionEvent e) {
		execute(e);
	}

	public UIContext getUIContext() {
		return uiContext;
	}

	@NotNull
	public Data getName() {
		return name;
	}

	public void setName(@NotNull Data name) {
		this.name = name;
		putValue(Action.NAME, LNSwingUtilities.toDisplayString(name));
	}

	public void setTooltip(@Nullable Data tooltip) {
		putValue(Action.SHORT_DESCRIPTION, tooltip == null ? null : LNSwingUtilities.toDisplayString(tooltip));
	}

	/** @return a button showing only the symbol (or the name when there is none), with the name as tool tip. */
	@NotNull
	public AbstractButton createToolbarButton() {
		JButton button = new JButton(this);
		if (button.getIcon() != null) {
			button.setHideActionText(true);
		}
		if (getValue(Action.SHORT_DESCRIPTION) == null) {
			button.setToolTipText(LNSwingUtilities.toDisplayString(name));
		}
		button.setFocusable(false);
		return button;
	}

	@NotNull
	public JMenuItem createMenuItem() {
		return new JMenuItem(this);
	}
}
