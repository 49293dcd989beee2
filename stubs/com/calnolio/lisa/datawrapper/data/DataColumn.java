// Stand-in for the framework class com.calnolio.lisa.datawrapper.data.DataColumn: only the members this project calls.
package com.calnolio.lisa.datawrapper.data;

import org.jetbrains.annotations.NotNull;

import ln.base_data.DataType;
import ln.base_data.modeling.table.ColumnDefinition;

/** A column of a script table. Compares by value. */
public class DataColumn extends ColumnDefinition {

	public DataColumn(@NotNull String columnName, @NotNull DataType<?> dataType) {
		this(columnName, dataType, false);
	}

	public DataColumn(@NotNull String columnName, @NotNull DataType<?> dataType, boolean primaryKey) {
		this(columnName, dataType, primaryKey, Hint.NONE);
	}

	public DataColumn(@NotNull String columnName, @NotNull DataType<?> dataType, boolean primaryKey, @NotNull Hint hint) {
		super(columnName, dataType, primaryKey, hint);
	}

	@NotNull
	public String getColumnName() {
		return getName();
	}
}
