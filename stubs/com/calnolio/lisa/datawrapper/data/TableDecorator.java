// Stand-in helper for the framework's table decorators (TableSortDecorator, TableFilterDecorator): their shared base.
package com.calnolio.lisa.datawrapper.data;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A view of another table's rows, computed by {@link #computeView}. Rows added, replaced or removed
 * through the view are changed in the wrapped table too (added rows stay where they were put until
 * the next refresh). The view follows changes of the wrapped table on {@link #sync} and whenever its
 * own settings or those of a decorator it wraps change.
 */
public abstract class TableDecorator extends MutableInputListBasedTable {
	private final MutableInputListBasedTable decoratedTable;
	private final List<InputDataRow> view = new ArrayList<>();
	/** The decorator wrapping this one, refreshed along with it. */
	private TableDecorator outer;

	/** Subclasses call {@link #refresh()} at the end of their constructor to fill the view. */
	protected TableDecorator(@NotNull MutableInputListBasedTable decoratedTable) {
		this.decoratedTable = decoratedTable;
		if (decoratedTable instanceof TableDecorator inner) {
			inner.outer = this;
		}
	}

	/** @return the rows to show, taken from the wrapped table's rows (in its order). */
	@NotNull
	protected abstract List<InputDataRow> computeView(@NotNull List<InputDataRow> rows);

	/** Computes the view again from the wrapped table, then the views of the decorators wrapping this one. */
	public void refresh() {
		List<InputDataRow> newView = computeView(decoratedTable.getRowList());
		view.clear();
		view.addAll(newView);
		if (outer != null) {
			outer.refresh();
		}
	}

	/** @return the table this decorator wraps. */
	@NotNull
	public MutableInputListBasedTable getDecoratedTable() {
		return decoratedTable;
	}

	/** @return the decorator of that class in this chain of decorators, or null. */
	@Nullable
	public <D extends TableDecorator> D findDecorator(@NotNull Class<D> decoratorClass) {
		MutableInputListBasedTable table = this;
		while (table instanceof TableDecorator decorator) {
			if (decoratorClass.isInstance(decorator)) {
				return decoratorClass.cast(decorator);
			}
			table = decorator.decoratedTable;
		}
		return null;
	}

	@Override
	@NotNull
	public DataRowMetaData getMetaData() {
		return decoratedTable.getMetaData();
	}

	@Override
	@NotNull
	public MutableInputListBasedTable getOriginalTable() {
		return decoratedTable.getOriginalTable();
	}

	@Override
	public void updateWithDataFrom(@NotNull MutableInputListBasedTable other) {
		decoratedTable.updateWithDataFrom(other);
		refresh();
	}

	@Override
	public void sync(@Nullable List<InputDataRow> previousRows) {
		decoratedTable.sync(previousRows);
		refresh();
	}

	@Override
	public void fillAdditionalProperties(@NotNull java.util.Map<String, Object> properties) {
		decoratedTable.fillAdditionalProperties(properties);
	}

	@Override
	public void setAdditionalProperties(@NotNull java.util.Map<String, Object> properties) {
		decoratedTable.setAdditionalProperties(properties);
	}

	@Override
	protected InputDataRow rowAt(int index) {
		return view.get(index);
	}

	@Override
	protected int rowCount() {
		return view.size();
	}

	/** Inserts before the row shown at the index, or at the end of the wrapped table. */
	@Override
	protected void insertRow(int index, InputDataRow row) {
		int sourceIndex = index < view.size() ? identityIndex(decoratedTable, view.get(index)) : -1;
		decoratedTable.add(sourceIndex < 0 ? decoratedTable.size() : sourceIndex, row);
		view.add(index, row);
	}

	@Override
	protected InputDataRow replaceRow(int index, InputDataRow row) {
		InputDataRow old = view.get(index);
		int sourceIndex = identityIndex(decoratedTable, old);
		if (sourceIndex >= 0) {
			decoratedTable.set(sourceIndex, row);
		}
		view.set(index, row);
		return old;
	}

	@Override
	protected InputDataRow removeRow(int index) {
		InputDataRow old = view.remove(index);
		int sourceIndex = identityIndex(decoratedTable, old);
		if (sourceIndex >= 0) {
			decoratedTable.remove(sourceIndex);
		}
		return old;
	}

	private static int identityIndex(List<InputDataRow> rows, InputDataRow row) {
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i) == row) {
				return i;
			}
		}
		return -1;
	}
}
