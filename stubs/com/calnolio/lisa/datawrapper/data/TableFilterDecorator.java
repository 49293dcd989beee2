// Stand-in for the framework class com.calnolio.lisa.datawrapper.data.TableFilterDecorator: only the members this project calls.
package com.calnolio.lisa.datawrapper.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Shows the wrapped table's rows that pass the {@link FilterCondition} of every filtered column. */
public class TableFilterDecorator extends TableDecorator {
	static final String FILTER_CONDITIONS_KEY = "TableFilterDecorator.filterConditions";

	private final Map<Integer, FilterCondition> conditions = new TreeMap<>();

	public TableFilterDecorator(@NotNull MutableInputListBasedTable decoratedTable) {
		super(decoratedTable);
		refresh();
	}

	/** Filters the column; replaces its previous condition. */
	public void putFilterCondition(int column, @NotNull FilterCondition condition) {
		conditions.put(column, condition);
		refresh();
	}

	/** Stops filtering the column. */
	public void removeFilterCondition(int column) {
		if (conditions.remove(column) != null) {
			refresh();
		}
	}

	@Nullable
	public FilterCondition getFilterCondition(int column) {
		return conditions.get(column);
	}

	public boolean isColumnFiltered(int column) {
		return conditions.containsKey(column);
	}

	@Override
	@NotNull
	protected List<InputDataRow> computeView(@NotNull List<InputDataRow> rows) {
		List<InputDataRow> view = new ArrayList<>();
		for (InputDataRow row : rows) {
			if (conditions.entrySet().stream().allMatch(e -> e.getValue().accepts(row.getData(e.getKey())))) {
				view.add(row);
			}
		}
		return view;
	}

	@Override
	public void fillAdditionalProperties(@NotNull Map<String, Object> properties) {
		super.fillAdditionalProperties(properties);
		properties.put(FILTER_CONDITIONS_KEY, new TreeMap<>(conditions));
	}

	@Override
	public void setAdditionalProperties(@NotNull Map<String, Object> properties) {
		super.setAdditionalProperties(properties);
		if (properties.get(FILTER_CONDITIONS_KEY) instanceof Map<?, ?> map) {
			conditions.clear();
			map.forEach((column, condition) -> {
				if (column instanceof Integer c && condition instanceof FilterCondition f) {
					conditions.put(c, f);
				}
			});
			refresh();
		}
	}
}
