// Stand-in for the framework class com.calnolio.lisa.datawrapper.data.MutableInputListBasedTable: only the members this project calls.
package com.calnolio.lisa.datawrapper.data;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.TableDefinition;

/**
 * A modifiable table of {@link MutableInputDataRow}s: either a {@link ScriptTable} holding the rows, or a
 * decorator ({@link TableSortDecorator}, {@link TableFilterDecorator}) showing the rows of the table it
 * wraps in another order or selection. Changes through a decorator reach the original table.
 */
public abstract class MutableInputListBasedTable extends ListBasedTable<InputDataRow> {

	@NotNull
	public abstract DataRowMetaData getMetaData();

	@Override
	@NotNull
	public TableDefinition getTableDefinition() {
		return getMetaData();
	}

	@Override
	public MutableInputDataRow get(int index) {
		return (MutableInputDataRow) super.get(index);
	}

	@Override
	public MutableInputDataRow getRow(int index) {
		return (MutableInputDataRow) super.getRow(index);
	}

	/** @return the table holding the rows: this table itself unless it is a decorator. */
	@NotNull
	public abstract MutableInputListBasedTable getOriginalTable();

	/** @return the rows of the original table, in their original order. */
	@NotNull
	public List<InputDataRow> getOriginalRowList() {
		return getOriginalTable().getRowList();
	}

	/**
	 * Replaces the rows (and metadata) of the original table with those of the other table's original
	 * table, then brings this view up to date. Keeps this table's sort and filter settings.
	 */
	public abstract void updateWithDataFrom(@NotNull MutableInputListBasedTable other);

	/**
	 * Brings this view up to date after the original table changed.
	 *
	 * @param previousRows the original rows as they were at the last sync, or null
	 */
	public abstract void sync(@Nullable List<InputDataRow> previousRows);

	/** Writes the view settings (sort, filter) into the map; nothing for a plain table. */
	public void fillAdditionalProperties(@NotNull Map<String, Object> properties) {
	}

	/** Takes over view settings written by {@link #fillAdditionalProperties}; unknown keys are ignored. */
	public void setAdditionalProperties(@NotNull Map<String, Object> properties) {
	}
}
