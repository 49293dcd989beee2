// Stand-in for the framework class com.calnolio.lisa.widgets.listeditor.AbstractListEditorModel: only the members this project calls.
package com.calnolio.lisa.widgets.listeditor;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.calnolio.lisa.widgets.table.LNCellFormat;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.other.Symbol;
import ln.base_data.text.Text;

/**
 * The rows of a {@link ListEditor}, held in a list of row objects. Subclasses supply the list and
 * {@link #getValue}; everything else has list-based defaults: one column, cells edited by
 * {@link #setValue} (read-only by default), new rows by {@link #insertRow} (not supported by default),
 * removing and moving rows in the list. Every change is announced with {@link #fireModelChanged()}.
 *
 * @param <T> the row type
 */
public abstract class AbstractListEditorModel<T> {
	private final int masterColumnIndex;
	private final List<ListEditorModelListener> listeners = new CopyOnWriteArrayList<>();

	/**
	 * @param masterColumnIndex the column that identifies a row; a new row is started by entering its
	 *                          value in the empty row
	 */
	protected AbstractListEditorModel(int masterColumnIndex) {
		this.masterColumnIndex = masterColumnIndex;
	}

	public int getMasterColumnIndex() {
		return masterColumnIndex;
	}

	/** @return the row objects, in row order. */
	protected abstract List<T> getList();

	@Nullable
	public abstract Object getValue(int rowIndex, int columnIndex);

	public int getRowCount() {
		return getList().size();
	}

	public int getColumnCount() {
		return 1;
	}

	/** Sets a cell value; read-only by default. */
	public void setValue(int rowIndex, int columnIndex, @Nullable Object value) {
		throw new UnsupportedOperationException("read-only model");
	}

	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return true;
	}

	/** Inserts a row whose master column holds {@code rowKey}; not supported by default. */
	public void insertRow(int rowIndex, @Nullable Object rowKey) {
		throw new UnsupportedOperationException("rows cannot be added");
	}

	public void removeRow(int rowIndex) {
		getList().remove(rowIndex);
		fireModelChanged();
	}

	/** Swaps the rows at the two indices. */
	public void moveRow(int fromIndex, int toIndex) {
		Collections.swap(getList(), fromIndex, toIndex);
		fireModelChanged();
	}

	/** @return the format of a cell; null for the table's default format. */
	@Nullable
	public LNCellFormat getCellFormat(int rowIndex, int columnIndex) {
		return null;
	}

	/** @return the format of the master column in the empty row, where new rows are entered. */
	@Nullable
	public LNCellFormat getCellFormatForMasterColumnInEmptyRow() {
		return getRowCount() > 0 ? getCellFormat(0, masterColumnIndex) : null;
	}

	/** @return the label of a column in the given label row (0 is the top one). */
	@NotNull
	public Data getColumnLabel(int rowLevelIndex, int columnIndex) {
		return Text.NIL;
	}

	public int getColumnLabelRowCount() {
		return 1;
	}

	/** @return the number of leading columns that stay in place when scrolling sideways. */
	public int getNonScrollableColumnCount() {
		return 0;
	}

	/**
	 * @return the symbol of a cell; rows count the column label rows first, columns include the
	 * non-scrollable columns. NIL by default.
	 */
	@NotNull
	public Symbol getSymbol(int rowIndex, int columnIndex) {
		return Symbol.NIL;
	}

	public void addModelListener(@NotNull ListEditorModelListener listener) {
		listeners.add(listener);
	}

	public void removeModelListener(@NotNull ListEditorModelListener listener) {
		listeners.remove(listener);
	}

	protected void fireModelChanged() {
		listeners.forEach(ListEditorModelListener::modelChanged);
	}
}
