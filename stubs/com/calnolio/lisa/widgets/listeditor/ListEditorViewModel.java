// Stand-in for the framework class com.calnolio.lisa.widgets.listeditor.ListEditorViewModel: only the members this project calls.
package com.calnolio.lisa.widgets.listeditor;

import javax.swing.Icon;
import javax.swing.table.AbstractTableModel;

import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNCellFormatFactory;
import com.calnolio.lisa.widgets.table.LNTable;
import com.calnolio.lisa.widgets.table.LNTableUserInteractionEvent;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.other.Symbol;

/**
 * The table model a {@link ListEditor} shows: the rows of its {@link AbstractListEditorModel} plus,
 * while rows may be added, the empty row at the end, and the model's scrollable columns (the
 * non-scrollable ones are left out). Also handles the user's interactions with the table.
 */
public class ListEditorViewModel extends AbstractTableModel implements LNTable.CellSource {
	private static final LNCellFormat EMPTY_ROW_FORMAT = createEmptyRowFormat();

	private final ListEditor listEditor;
	@Nullable
	private final ListEditor.CommentHandler commentHandler;
	private boolean usable = true;

	public ListEditorViewModel(@NotNull ListEditor listEditor, @Nullable ListEditor.CommentHandler commentHandler) {
		this.listEditor = listEditor;
		this.commentHandler = commentHandler;
	}

	private static LNCellFormat createEmptyRowFormat() {
		LNCellFormat format = new LNCellFormat();
		format.setEditable(false);
		format.setForeground(java.awt.Color.GRAY);
		return format;
	}

	@Nullable
	private AbstractListEditorModel<?> model() {
		return listEditor.getModel();
	}

	private int offset() {
		AbstractListEditorModel<?> model = model();
		return model == null ? 0 : model.getNonScrollableColumnCount();
	}

	protected void setUsable(boolean usable) {
		this.usable = usable;
		fireTableDataChanged();
	}

	public boolean isUsable() {
		return usable;
	}

	@Override
	public int getRowCount() {
		AbstractListEditorModel<?> model = model();
		return model == null ? 0 : model.getRowCount() + (listEditor.getEmptyRowIndex() >= 0 ? 1 : 0);
	}

	@Override
	public int getColumnCount() {
		AbstractListEditorModel<?> model = model();
		return model == null ? 0 : Math.max(0, model.getColumnCount() - offset());
	}

	@Override
	public String getColumnName(int column) {
		AbstractListEditorModel<?> model = model();
		if (model == null) {
			return "";
		}
		StringBuilder label = new StringBuilder();
		for (int level = 0; level < model.getColumnLabelRowCount(); level++) {
			String text = LNSwingUtilities.toDisplayString(model.getColumnLabel(level, column + offset()));
			if (!text.isEmpty()) {
				label.append(label.length() == 0 ? "" : "<br>").append(text);
			}
		}
		return model.getColumnLabelRowCount() > 1 ? "<html>" + label + "</html>" : label.toString();
	}

	private boolean isEmptyRow(int row) {
		return row == listEditor.getEmptyRowIndex();
	}

	@Override
	public Object getValueAt(int row, int column) {
		AbstractListEditorModel<?> model = model();
		if (model == null) {
			return null;
		}
		if (isEmptyRow(row)) {
			return column + offset() == model.getMasterColumnIndex() ? ListEditor.EMPTY_ROW_ADD_ELEMENTS_TEXT : null;
		}
		return model.getValue(row, column + offset());
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		AbstractListEditorModel<?> model = model();
		if (model == null || !usable) {
			return false;
		}
		if (isEmptyRow(row)) {
			return column + offset() == model.getMasterColumnIndex();
		}
		return model.isCellEditable(row, column + offset());
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		AbstractListEditorModel<?> model = model();
		if (model == null) {
			return;
		}
		if (isEmptyRow(row)) {
			// A value entered in the empty row starts a new row.
			if (value != null && !(value instanceof Data data && data.isNIL()) && !"".equals(value)) {
				model.insertRow(model.getRowCount(), value);
			}
		} else {
			model.setValue(row, column + offset(), value);
		}
	}

	@Override
	@NotNull
	public LNCellFormat getCellFormat(int row, int column) {
		AbstractListEditorModel<?> model = model();
		LNCellFormat format = null;
		if (model != null) {
			if (isEmptyRow(row)) {
				if (column + offset() != model.getMasterColumnIndex()) {
					return EMPTY_ROW_FORMAT;
				}
				format = model.getCellFormatForMasterColumnInEmptyRow();
				format = format == null ? new LNCellFormat() : format.cloneFormat();
				format.setForeground(java.awt.Color.GRAY);
				return format;
			}
			format = model.getCellFormat(row, column + offset());
		}
		return format == null ? LNCellFormatFactory.FORMAT_NONE_TRAVERSABLE_LEFT : format;
	}

	/** @return the symbol shown in a data cell (view coordinates); NIL by default. */
	@NotNull
	public Symbol getSymbol(int rowIndex, int columnIndex) {
		return Symbol.NIL;
	}

	@Override
	@Nullable
	public Icon getIcon(int row, int column) {
		return isEmptyRow(row) ? null : LNSwingUtilities.getIcon(getSymbol(row, column));
	}

	@Override
	@Nullable
	public String getToolTip(int row, int column) {
		return commentHandler == null || isEmptyRow(row) ? null : commentHandler.getComment(row, column + offset());
	}

	/** Commits a running cell edit. */
	protected void commitIfEditing() {
		LNTable table = listEditor.getLNTable();
		if (table.isEditing()) {
			table.getCellEditor().stopCellEditing();
		}
	}

	/** Handles a click on a cell or column label: a popup shows the editor's popup actions. */
	public void userInteracted(@NotNull LNTableUserInteractionEvent event) {
		if (event.getType() == LNTableUserInteractionEvent.POPUP) {
			listEditor.showPopup(event);
		}
	}
}
