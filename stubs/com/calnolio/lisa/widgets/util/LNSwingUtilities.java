// Stand-in for the framework class com.calnolio.lisa.widgets.util.LNSwingUtilities: only the members this project calls.
package com.calnolio.lisa.widgets.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.text.ParseException;

import javax.swing.Icon;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.Usable;
import com.calnolio.lisa.widgets.field.datafield.DataField;

import ln.base_data.Data;
import ln.base_data.IconService;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.other.Symbol;
import ln.ui_x.XWindow;
import ln.ui_x.dialog.XDialog;

/**
 * Swing helpers: passing usability down a component tree, committing or dropping pending edits,
 * finding the surrounding dialog, and running code on the event thread.
 */
public final class LNSwingUtilities {

	private LNSwingUtilities() {
	}

	/**
	 * Passes usability to the children of {@code root}: every {@link Usable} found gets
	 * {@code callback.shouldSetUsable(child, usable)} (or {@code usable} without callback) and
	 * handles its own children itself; other containers are walked through. The root itself is left alone.
	 */
	public static void updateUsability(@NotNull Container root, @Nullable Usable.Callback callback, boolean usable) {
		for (Component child : root.getComponents()) {
			if (child instanceof Usable) {
				Usable usableChild = (Usable) child;
				usableChild.setUsable(callback == null ? usable : callback.shouldSetUsable(usableChild, usable));
			} else if (child instanceof Container) {
				updateUsability((Container) child, callback, usable);
			}
		}
	}

	/** Commits what is being edited below {@code root}: open table and tree cell editors, formatted text fields, data fields. */
	public static void commitChanges(@Nullable Component root) {
		walk(root, true);
	}

	/** Drops what is being edited below {@code root}: cancels open cell editors, reverts formatted text fields and data fields. */
	public static void abortChanges(@Nullable Component root) {
		walk(root, false);
	}

	private static void walk(@Nullable Component component, boolean commit) {
		if (component instanceof JTable table && table.isEditing()) {
			if (!commit || !table.getCellEditor().stopCellEditing()) {
				table.getCellEditor().cancelCellEditing();
			}
		} else if (component instanceof JTree tree && tree.isEditing()) {
			if (!commit || !tree.stopEditing()) {
				tree.cancelEditing();
			}
		} else if (component instanceof JFormattedTextField field && field.isEditValid() && field.isEditable()) {
			try {
				if (commit) {
					field.commitEdit();
				} else {
					field.setValue(field.getValue());
				}
			} catch (ParseException e) {
				// invalid input stays as typed
			}
		} else if (component instanceof DataField field) {
			field.endTyping(commit);
		}
		if (component instanceof Container container) {
			for (Component child : container.getComponents()) {
				walk(child, commit);
			}
		}
	}

	/** @return the dialog {@code component} is in, or null if it is in none (or in a plain window). */
	@Nullable
	public static XDialog getXDialogAncestorOrNull(@Nullable Component component) {
		XWindow window = component == null ? null : XWindow.forComponent(component);
		return window instanceof XDialog ? (XDialog) window : null;
	}

	/**
	 * @return the dialog {@code component} is in
	 * @throws IllegalStateException if it is in no dialog
	 */
	@NotNull
	public static XDialog getXDialogAncestor(@NotNull Component component) {
		XDialog dialog = getXDialogAncestorOrNull(component);
		if (dialog == null) {
			throw new IllegalStateException("component is not inside a dialog: " + component);
		}
		return dialog;
	}

	public static void invokeLater(@NotNull Runnable runnable) {
		SwingUtilities.invokeLater(runnable);
	}

	public static boolean isEventDispatchThread() {
		return SwingUtilities.isEventDispatchThread();
	}

	/** Lays out {@code component} anew and repaints it. */
	public static void validateAndRepaint(@NotNull Component component) {
		component.invalidate();
		component.validate();
		component.repaint();
	}

	@NotNull
	public static Point convertPoint(@NotNull Component source, @NotNull Point point, @Nullable Component destination) {
		return SwingUtilities.convertPoint(source, point, destination);
	}

	/** @return the display text of a value; "" for null. */
	@NotNull
	public static String toDisplayString(@Nullable Data data) {
		return data == null ? "" : DisplayDataFormatContextManager.toDisplayString(data);
	}

	/** @return an icon showing the symbol, null for null or NIL. */
	@Nullable
	public static Icon getIcon(@Nullable Symbol symbol) {
		return IconService.get().createIcon(symbol);
	}
}
