// Stand-in for the framework class com.calnolio.lisa.datawrapper.data.MutableInputDataRow: only the members this project calls.
package com.calnolio.lisa.datawrapper.data;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;

/** A row whose values can be set; each value is converted to its column's data type. */
public class MutableInputDataRow extends InputDataRow {

	/** A row holding each column's NIL. */
	public MutableInputDataRow(@NotNull DataRowMetaData metaData) {
		super(metaData);
	}

	/**
	 * Sets a column; the value (a Data, String, Number, Boolean ..., null for NIL) is converted to the
	 * column's type.
	 *
	 * @throws IllegalArgumentException if it cannot be converted
	 */
	public void set(int index, @Nullable Object value) {
		Data data = getMetaData().getDataColumn(index).getDataType().convert(value);
		setColumnData(index, data);
	}

	/** @throws IllegalArgumentException if there is no such column or the value cannot be converted */
	public void set(String columnName, @Nullable Object value) {
		set(getMetaData().requireColumnIndex(columnName), value);
	}
}
