// Stand-in for the framework class com.calnolio.lisa.report.SimpleTableReport: only the members this project calls.
package com.calnolio.lisa.report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.calnolio.lisa.ui.UIContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.text.Text;

/** An in-memory report table: labelled columns with keys, and rows with a key and one value per column. */
public class SimpleTableReport {

	/** A report column: its key and label. */
	public static final class Column {
		private final Object key;
		private final Data label;

		Column(@Nullable Object key, @NotNull Data label) {
			this.key = key;
			this.label = label;
		}

		@Nullable
		public Object getKey() {
			return key;
		}

		@NotNull
		public Data getLabel() {
			return label;
		}
	}

	/** A report row: its key and its values by column index (null where none is set). */
	public static final class Row {
		private final Object key;
		private Object[] values;

		Row(@Nullable Object key, int columnCount) {
			this.key = key;
			this.values = new Object[columnCount];
		}

		@Nullable
		public Object getKey() {
			return key;
		}

		@Nullable
		public Object getValue(int columnIndex) {
			return columnIndex < values.length ? values[columnIndex] : null;
		}

		public void setValue(int columnIndex, @Nullable Object value) {
			if (columnIndex >= values.length) {
				values = Arrays.copyOf(values, columnIndex + 1);
			}
			values[columnIndex] = value;
		}

		@Override
		public String toString() {
			return "Row " + key + Arrays.toString(values);
		}
	}

	private final List<Column> columns = new ArrayList<>();
	private final List<Row> rows = new ArrayList<>();

	public SimpleTableReport() {
		this(Text.NIL);
	}

	public SimpleTableReport(@NotNull Data title) {
	}

	@NotNull
	public Column addColumn(@Nullable Object key, @NotNull Data label) {
		Column column = new Column(key, label);
		columns.add(column);
		return column;
	}

	/** Adds a row with the given key and values (by column index). */
	@NotNull
	public Row addRow(@Nullable Object key, @Nullable Object... values) {
		Row row = new Row(key, columns.size());
		for (int i = 0; values != null && i < values.length; i++) {
			row.setValue(i, values[i]);
		}
		rows.add(row);
		return row;
	}

	public int getColumnCount() {
		return columns.size();
	}

	@NotNull
	public Column getColumn(int index) {
		return columns.get(index);
	}

	@NotNull
	public List<Row> getRows() {
		return Collections.unmodifiableList(rows);
	}

	/**
	 * Turns an element chosen in a dialog over this report back into the data it stands for: a row
	 * gives its key; values are answered as they are (no value is converted for display in this build,
	 * see {@link #convertCurrencyConversionRateForUI}).
	 */
	@Nullable
	public Object convertUIElementToDataIfNecessary(@Nullable UIContext uiContext, @Nullable Object element) {
		return element instanceof Row row ? row.getKey() : element;
	}

	/**
	 * Converts a value to the form a report dialog shows and returns for it. Only currency conversion
	 * rates have an own UI form; there is no such value type in this build, so values stay as they are.
	 */
	@Nullable
	public static Object convertCurrencyConversionRateForUI(@Nullable UIContext uiContext, @Nullable Object value) {
		return value;
	}
}
