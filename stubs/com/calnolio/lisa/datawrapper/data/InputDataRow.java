// Stand-in for the framework class com.calnolio.lisa.datawrapper.data.InputDataRow: only the members this project calls.
package com.calnolio.lisa.datawrapper.data;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import ln.base_data.Data;
import ln.base_data.num.NumericData;
import ln.base_data.modeling.table.Row;

/**
 * A row of a script table: one value per column of its {@link DataRowMetaData}, read by index or
 * column name. {@link MutableInputDataRow} is the one kind of row.
 */
public abstract class InputDataRow extends Row {
	private final DataRowMetaData metaData;

	/** A row holding each column's NIL. */
	InputDataRow(@NotNull DataRowMetaData metaData) {
		super(nils(metaData));
		this.metaData = metaData;
	}

	private static List<Data> nils(DataRowMetaData metaData) {
		List<Data> values = new ArrayList<>();
		metaData.getDataColumnList().forEach(column -> values.add(column.getDataType().NIL()));
		return values;
	}

	@NotNull
	public DataRowMetaData getMetaData() {
		return metaData;
	}

	public Data getData(int index) {
		return getColumnData(index);
	}

	/** @throws IllegalArgumentException if there is no such column */
	public Data getData(String columnName) {
		return getColumnData(metaData.requireColumnIndex(columnName));
	}

	/** @return the display text of the named column's value; "" for NIL. */
	@NotNull
	public String getString(String columnName) {
		Data data = getData(columnName);
		return data == null ? "" : data.stringValue();
	}

	/** @return the named column's number; 0 for NIL, else its text parsed as a number. */
	public double getDouble(String columnName) {
		Data data = getData(columnName);
		if (data == null || data.isNIL()) {
			return 0;
		}
		return data instanceof NumericData number ? number.doubleValue() : Double.parseDouble(data.stringValue().trim());
	}
}
