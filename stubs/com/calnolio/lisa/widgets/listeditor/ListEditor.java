// Stand-in for the framework class com.calnolio.lisa.widgets.listeditor.ListEditor: only the members this project calls.
package com.calnolio.lisa.widgets.listeditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.table.TableCellRenderer;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.useraction.UserActionList;
import com.calnolio.lisa.widgets.Usable;
import com.calnolio.lisa.widgets.table.DefaultLNTableSelectionModel;
import com.calnolio.lisa.widgets.table.LNTable;
import com.calnolio.lisa.widgets.table.LNTableCell;
import com.calnolio.lisa.widgets.table.LNTableContext;
import com.calnolio.lisa.widgets.table.LNTableSelection;
import com.calnolio.lisa.widgets.table.LNTableSelectionEvent;
import com.calnolio.lisa.widgets.table.LNTableSelectionListener;
import com.calnolio.lisa.widgets.table.LNTableSelectionModel;
import com.calnolio.lisa.widgets.table.LNTableUserInteractionEvent;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.other.Symbol;

/**
 * Edits the rows of an {@link AbstractListEditorModel} in a table. While rows may be added, an empty
 * row at the end takes the master column value of a new row; a toolbar offers removing and moving
 * the selected rows and the toolbar actions, and the popup of cells and column labels the popup
 * actions. A list editor that is not usable shows its rows read-only.
 */
public class ListEditor extends JPanel implements Usable {
	/** The text of the master column in the empty row. */
	public static final Data EMPTY_ROW_ADD_ELEMENTS_TEXT = UIText.DE("<Elemente hinzufügen>");

	/** Gives the comment (tool tip) of a cell, or null. */
	@FunctionalInterface
	public interface CommentHandler {
		@Nullable
		String getComment(int row, int column);
	}

	/** Creates the view model of a list editor. */
	@FunctionalInterface
	public interface ViewModelFactory {
		@NotNull
		ListEditorViewModel create(@NotNull ListEditor listEditor, @Nullable CommentHandler commentHandler);
	}

	/** Told when the focused row or the selected rows change. */
	@FunctionalInterface
	public interface FocusedRowListener {
		void focusedRowChanged(@NotNull ListEditorSelection selection);
	}

	private final ListEditorViewModel viewModel;
	private final LNTable table;
	private final LNTableSelectionModel selectionModel;
	private final JToolBar toolBar = new JToolBar();
	private final List<ListEditorUserAction> userActions = new ArrayList<>();
	private final List<AbstractButton> actionButtons = new ArrayList<>();
	private final List<FocusedRowListener> focusedRowListeners = new CopyOnWriteArrayList<>();
	private final JButton removeButton = toolButton(UIText.DE("Entfernen"), Symbol.DELETE_16);
	private final JButton upButton = toolButton(UIText.DE("Nach oben"), Symbol.valueOf("ARROW_UP_16"));
	private final JButton downButton = toolButton(UIText.DE("Nach unten"), Symbol.valueOf("ARROW_DOWN_16"));
	private final ListEditorModelListener modelListener = new ListEditorModelListener() {
		@Override
		public void modelChanged() {
			refresh();
		}

		@Override
		public void columnValueChanged(int columnIndex) {
			table.keepSelection(viewModel::fireTableDataChanged);
		}
	};
	@Nullable
	private AbstractListEditorModel<?> model;
	private boolean addAndRemoveAvailable = true;
	private boolean moveAvailable = true;
	private boolean autoSetSelectionOnUsable = true;
	private boolean forceFireOnSelectedRowChanged;
	private int lastColumnCount = -1;
	private int lastFocusedRow = -1;

	public ListEditor() {
		this(ListEditorViewModel::new);
	}

	public ListEditor(@NotNull AbstractListEditorModel<?> model) {
		this();
		setModel(model);
	}

	public ListEditor(@NotNull ViewModelFactory viewModelFactory) {
		super(new BorderLayout());
		viewModel = viewModelFactory.create(this, null);
		table = new LNTable(viewModel);
		table.setCellSource(viewModel);
		table.setInteractionHandler(viewModel::userInteracted);
		table.getTableHeader().setReorderingAllowed(false);
		TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();
		table.getTableHeader().setDefaultRenderer((JTable t, Object value, boolean selected, boolean focus, int row, int column) -> {
			Component c = headerRenderer.getTableCellRendererComponent(t, value, selected, focus, row, column);
			if (c instanceof JLabel label) {
				label.setIcon(column < 0 ? null : LNSwingUtilities.getIcon(viewModel.getSymbol(-1, t.convertColumnIndexToModel(column))));
			}
			return c;
		});
		selectionModel = createSelectionModel();
		selectionModel.addSelectionListener(new LNTableSelectionListener() {
			@Override
			public void selectionWillChange(LNTableSelectionEvent event) {
			}

			@Override
			public void selectionChanged(LNTableSelectionEvent event) {
				selectionChangedInternally();
			}
		});
		toolBar.setFloatable(false);
		removeButton.addActionListener(e -> removeSelectedRows());
		upButton.addActionListener(e -> moveSelectedRow(-1));
		downButton.addActionListener(e -> moveSelectedRow(1));
		add(toolBar, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		rebuildToolBar();
	}

	private static JButton toolButton(Data name, Symbol symbol) {
		JButton button = new JButton(LNSwingUtilities.getIcon(symbol));
		if (button.getIcon() == null) {
			button.setText(LNSwingUtilities.toDisplayString(name));
		}
		button.setToolTipText(LNSwingUtilities.toDisplayString(name));
		button.setFocusable(false);
		return button;
	}

	/** Creates the selection model; called once while the editor is built, after the table exists. */
	protected LNTableSelectionModel createSelectionModel() {
		return new DefaultLNTableSelectionModel(getLNTable());
	}

	@NotNull
	public LNTable getLNTable() {
		return table;
	}

	@Nullable
	public AbstractListEditorModel<?> getModel() {
		return model;
	}

	public void setModel(@Nullable AbstractListEditorModel<?> newModel) {
		if (model != null) {
			model.removeModelListener(modelListener);
		}
		model = newModel;
		if (model != null) {
			model.addModelListener(modelListener);
		}
		refresh();
	}

	/** @return a context for dialogs opened from this editor. */
	@NotNull
	public UIContext getUIContext() {
		return new UIContext(this);
	}

	@Override
	public boolean isUsable() {
		return viewModel.isUsable();
	}

	@Override
	public void setUsable(boolean usable) {
		if (!usable) {
			viewModel.commitIfEditing();
		}
		table.keepSelection(() -> viewModel.setUsable(usable));
		table.setUsable(usable);
		refresh();
		if (usable && autoSetSelectionOnUsable && getSelection().isEmpty() && viewModel.getRowCount() > 0) {
			selectionModel.setSelection(new LNTableSelection(0, 0), true, false);
		}
	}

	public void setAddAndRemoveAvailable(boolean addAndRemoveAvailable) {
		this.addAndRemoveAvailable = addAndRemoveAvailable;
		refresh();
	}

	public void setMoveAvailable(boolean moveAvailable) {
		this.moveAvailable = moveAvailable;
		rebuildToolBar();
	}

	public void setAutoSetSelectionOnUsable(boolean autoSetSelectionOnUsable) {
		this.autoSetSelectionOnUsable = autoSetSelectionOnUsable;
	}

	/** With true, focused row listeners are told of every selection change, not only of focus row changes. */
	public void setForceFireOnSelectedRowChanged(boolean forceFireOnSelectedRowChanged) {
		this.forceFireOnSelectedRowChanged = forceFireOnSelectedRowChanged;
	}

	/** @return the index of the empty row for new rows, or -1 when rows cannot be added. */
	public int getEmptyRowIndex() {
		return model != null && addAndRemoveAvailable && isUsable() ? model.getRowCount() : -1;
	}

	@NotNull
	public LNTableSelectionModel getSelectionModel() {
		return selectionModel;
	}

	public void setSelectionPolicy(int selectionPolicy) {
		selectionModel.setSelectionPolicy(selectionPolicy);
	}

	@NotNull
	public LNTableSelection getSelection() {
		return selectionModel.getSelection();
	}

	@Nullable
	public LNTableCell getFocusedCell() {
		return getSelection().getFocusedCell();
	}

	/** @return the selected model rows; the empty row is left out. */
	@NotNull
	public ListEditorSelection getListEditorSelection() {
		LNTableSelection selection = getSelection();
		int rowCount = model == null ? 0 : model.getRowCount();
		int[] rows = selection.getSelectedRows().stream().mapToInt(Integer::intValue).filter(r -> r >= 0 && r < rowCount).toArray();
		LNTableCell focused = selection.getFocusedCell();
		int focusedRow = focused != null && focused.getRow() >= 0 && focused.getRow() < rowCount ? focused.getRow() : -1;
		return new ListEditorSelection(rows, focusedRow, selection);
	}

	public void addSelectionListener(@NotNull LNTableSelectionListener listener) {
		selectionModel.addSelectionListener(listener);
	}

	public void removeSelectionListener(@NotNull LNTableSelectionListener listener) {
		selectionModel.removeSelectionListener(listener);
	}

	public void addListEditorFocusedRowEditorListener(@NotNull FocusedRowListener listener) {
		focusedRowListeners.add(listener);
	}

	public void addListEditorUserAction(@NotNull List<? extends ListEditorUserAction> actions) {
		userActions.addAll(actions);
		rebuildToolBar();
	}

	/** Shows the popup actions for the cell or column label of an interaction. */
	void showPopup(@NotNull LNTableUserInteractionEvent event) {
		UserActionList popupActions = new UserActionList();
		LNTableContext context = event.getTableContext();
		for (ListEditorUserAction action : userActions) {
			if (action.getLocation().isInPopup()) {
				action.fillPopupMenu(popupActions, context);
			}
		}
		MouseEvent mouse = event.getMouseEvent();
		if (!popupActions.isEmpty() && mouse != null) {
			JPopupMenu menu = popupActions.createPopupMenu();
			menu.show(mouse.getComponent(), mouse.getX(), mouse.getY());
		}
	}

	private void refresh() {
		int columnCount = viewModel.getColumnCount();
		if (columnCount != lastColumnCount) {
			lastColumnCount = columnCount;
			table.keepSelection(viewModel::fireTableStructureChanged);
		} else {
			table.keepSelection(viewModel::fireTableDataChanged);
		}
		table.getTableHeader().repaint();
		LNTableSelection selection = selectionModel.getSelection();
		if (!selection.isEmpty()) {
			// Keeps the selection where rows are left, drops it otherwise.
			LNTableCell focused = selection.getFocusedCell();
			if (focused != null && focused.getRow() < viewModel.getRowCount() && focused.getColumn() < columnCount) {
				selectionModel.setSelection(new LNTableSelection(focused.getRow(), focused.getColumn()), true, false);
			} else {
				selectionModel.clearSelection(true);
			}
		}
		rebuildToolBar();
	}

	private void rebuildToolBar() {
		toolBar.removeAll();
		actionButtons.clear();
		if (addAndRemoveAvailable) {
			toolBar.add(removeButton);
		}
		if (moveAvailable) {
			toolBar.add(upButton);
			toolBar.add(downButton);
		}
		for (ListEditorUserAction action : userActions) {
			if (action.getLocation().isInToolbar()) {
				AbstractButton button = action.createToolbarButton();
				actionButtons.add(button);
				toolBar.add(button);
			}
		}
		toolBar.setVisible(toolBar.getComponentCount() > 0);
		updateToolBarState();
		toolBar.revalidate();
		toolBar.repaint();
	}

	private void updateToolBarState() {
		ListEditorSelection selection = getListEditorSelection();
		boolean usable = isUsable() && model != null;
		removeButton.setEnabled(usable && !selection.isEmpty());
		upButton.setEnabled(usable && selection.getRows().length == 1 && selection.getRows()[0] > 0);
		downButton.setEnabled(usable && selection.getRows().length == 1 && selection.getRows()[0] < model.getRowCount() - 1);
		for (ListEditorUserAction action : userActions) {
			if (action.getLocation().isInToolbar()) {
				action.updateState(selection);
			}
		}
		int i = 0;
		for (ListEditorUserAction action : userActions) {
			if (action.getLocation().isInToolbar()) {
				actionButtons.get(i++).setVisible(action.isVisible(selection.isEmpty()));
			}
		}
	}

	private void selectionChangedInternally() {
		updateToolBarState();
		ListEditorSelection selection = getListEditorSelection();
		if (forceFireOnSelectedRowChanged || selection.getFocusedRow() != lastFocusedRow) {
			lastFocusedRow = selection.getFocusedRow();
			focusedRowListeners.forEach(l -> l.focusedRowChanged(selection));
		}
	}

	private void removeSelectedRows() {
		if (model == null || !isUsable()) {
			return;
		}
		viewModel.commitIfEditing();
		int[] rows = getListEditorSelection().getRows();
		Arrays.sort(rows);
		selectionModel.clearSelection(true);
		for (int i = rows.length - 1; i >= 0; i--) {
			model.removeRow(rows[i]);
		}
	}

	private void moveSelectedRow(int delta) {
		ListEditorSelection selection = getListEditorSelection();
		if (model == null || selection.getRows().length != 1) {
			return;
		}
		viewModel.commitIfEditing();
		int row = selection.getRows()[0];
		int target = row + delta;
		if (target >= 0 && target < model.getRowCount()) {
			LNTableCell focused = getFocusedCell();
			model.moveRow(row, target);
			selectionModel.setSelection(new LNTableSelection(target, focused == null ? 0 : focused.getColumn()), true, false);
		}
	}
}
