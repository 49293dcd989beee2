// Stand-in for the framework class com.calnolio.lisa.datawrapper.data.TableSortDecorator: only the members this project calls.
package com.calnolio.lisa.datawrapper.data;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import ln.base_data.Data;
import ln.base_data.SortableData;
import ln.base_data.locale.DataFormatContext;
import ln.base_locale.BaseLocaleManager;

/**
 * Shows the wrapped table's rows sorted by one column (stable; NIL values first when ascending), or in
 * their original order.
 */
public class TableSortDecorator extends TableDecorator {
	static final String SORT_COLUMN_KEY = "TableSortDecorator.sortColumn";
	static final String SORT_STATE_KEY = "TableSortDecorator.sortState";

	public enum SortState {
		ASCENDING, DESCENDING, NONE
	}

	private int sortColumn = -1;
	private SortState sortState = SortState.NONE;

	public TableSortDecorator(@NotNull MutableInputListBasedTable decoratedTable) {
		super(decoratedTable);
		refresh();
	}

	/** Sorts by the column; {@link SortState#NONE} shows the original order again. */
	public void sort(int column, @NotNull SortState state) {
		sortColumn = state == SortState.NONE ? -1 : column;
		sortState = state;
		refresh();
	}

	/** @return how the column is sorted; NONE for any column but the sort column. */
	@NotNull
	public SortState getSortState(int column) {
		return column == sortColumn ? sortState : SortState.NONE;
	}

	@Override
	@NotNull
	protected List<InputDataRow> computeView(@NotNull List<InputDataRow> rows) {
		List<InputDataRow> view = new ArrayList<>(rows);
		if (sortState != SortState.NONE && sortColumn >= 0) {
			DataFormatContext context = BaseLocaleManager.getDataFormatContext();
			Comparator<InputDataRow> comparator = (a, b) -> compare(a.getData(sortColumn), b.getData(sortColumn), context);
			view.sort(sortState == SortState.ASCENDING ? comparator : comparator.reversed());
		}
		return view;
	}

	/** NIL (or null) before any value; sortable values by their order, others by their formatted text. */
	static int compare(Data a, Data b, DataFormatContext context) {
		boolean aNil = a == null || a.isNIL();
		boolean bNil = b == null || b.isNIL();
		if (aNil || bNil) {
			return Boolean.compare(!aNil, !bNil);
		}
		if (a instanceof SortableData sa && b instanceof SortableData sb) {
			return sa.compareTo(sb, context);
		}
		return context.compareNaturalLanguageText(context.format(a), context.format(b));
	}

	@Override
	public void fillAdditionalProperties(@NotNull Map<String, Object> properties) {
		super.fillAdditionalProperties(properties);
		properties.put(SORT_COLUMN_KEY, sortColumn);
		properties.put(SORT_STATE_KEY, sortState.name());
	}

	@Override
	public void setAdditionalProperties(@NotNull Map<String, Object> properties) {
		super.setAdditionalProperties(properties);
		if (properties.get(SORT_COLUMN_KEY) instanceof Integer column && properties.get(SORT_STATE_KEY) instanceof String state) {
			sortColumn = column;
			sortState = SortState.valueOf(state);
			refresh();
		}
	}
}
