// Stand-in for the framework class com.calnolio.lisa.datawrapper.data.DataRowMetaData: only the members this project calls.
package com.calnolio.lisa.datawrapper.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import ln.base_data.modeling.table.TableDefinition;
import ln.base_data.other.UserDefinedDataType;

/** The columns of a script table's rows. Compares by its columns. */
public class DataRowMetaData extends TableDefinition {
	/** No columns. */
	public static final DataRowMetaData EMPTY = new DataRowMetaData(List.of());

	private final List<DataColumn> columns;

	public DataRowMetaData(@NotNull List<DataColumn> columns) {
		super(columns);
		this.columns = Collections.unmodifiableList(new ArrayList<>(columns));
	}

	/** @return the columns, unmodifiable. */
	@NotNull
	public List<DataColumn> getDataColumnList() {
		return columns;
	}

	@NotNull
	public DataColumn getDataColumn(int index) {
		return columns.get(index);
	}

	/**
	 * @return the data type of the named column
	 * @throws IllegalArgumentException if there is no such column
	 */
	@NotNull
	public UserDefinedDataType<?> getDataType(String columnName) {
		return columns.get(requireColumnIndex(columnName)).getDataType();
	}

	/** @throws IllegalArgumentException if there is no column of that name */
	public int requireColumnIndex(String columnName) {
		int index = getColumnIndex(columnName);
		if (index < 0) {
			throw new IllegalArgumentException("no column '" + columnName + "' in " + this);
		}
		return index;
	}

	/** @return equal metadata (the columns are immutable). */
	@NotNull
	public DataRowMetaData createCopy() {
		return new DataRowMetaData(columns);
	}

	/** @return this metadata for scripts. */
	@NotNull
	public ln.source.api.DataRowMetaData toRT() {
		return new ln.source.api.DataRowMetaData() {
		};
	}
}
