// Stand-in for the framework class com.calnolio.lisa.datawrapper.data.ScriptTable: only the members this project calls.
package com.calnolio.lisa.datawrapper.data;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** The table that holds rows: its rows in order, with their metadata. A value; compares by value. */
public class ScriptTable extends MutableInputListBasedTable {
	private final List<InputDataRow> rows = new ArrayList<>();
	private DataRowMetaData metaData = DataRowMetaData.EMPTY;

	/** An empty table without columns. */
	public ScriptTable() {
	}

	public ScriptTable(@NotNull DataRowMetaData metaData) {
		this.metaData = Objects.requireNonNull(metaData, "metaData");
	}

	@Override
	@NotNull
	public DataRowMetaData getMetaData() {
		return metaData;
	}

	public void setMetaData(@NotNull DataRowMetaData metaData) {
		this.metaData = Objects.requireNonNull(metaData, "metaData");
	}

	@Override
	protected InputDataRow rowAt(int index) {
		return rows.get(index);
	}

	@Override
	protected int rowCount() {
		return rows.size();
	}

	@Override
	protected void insertRow(int index, InputDataRow row) {
		rows.add(index, Objects.requireNonNull(row, "row"));
	}

	@Override
	protected InputDataRow replaceRow(int index, InputDataRow row) {
		return rows.set(index, Objects.requireNonNull(row, "row"));
	}

	@Override
	protected InputDataRow removeRow(int index) {
		return rows.remove(index);
	}

	@Override
	@NotNull
	public MutableInputListBasedTable getOriginalTable() {
		return this;
	}

	@Override
	public void updateWithDataFrom(@NotNull MutableInputListBasedTable other) {
		MutableInputListBasedTable source = other.getOriginalTable();
		List<InputDataRow> newRows = new ArrayList<>(source.getRowList());
		metaData = source.getMetaData();
		rows.clear();
		rows.addAll(newRows);
	}

	/** Nothing to do: this table is no view. */
	@Override
	public void sync(@Nullable List<InputDataRow> previousRows) {
	}
}
