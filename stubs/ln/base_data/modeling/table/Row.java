// Stand-in for the framework class ln.base_data.modeling.table.Row: only the members this project calls.
package ln.base_data.modeling.table;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import ln.base_data.Data;

/** One row of a table: a value per column. Compares by its values. */
public class Row implements Serializable {
	private final Data[] values;

	public Row(@NotNull List<? extends Data> values) {
		this.values = values.toArray(new Data[0]);
	}

	public int getColumnCount() {
		return values.length;
	}

	public Data getColumnData(int index) {
		return values[index];
	}

	protected void setColumnData(int index, Data value) {
		values[index] = value;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Row other && Arrays.equals(values, other.values);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(values);
	}

	@Override
	public String toString() {
		return Arrays.stream(values).map(v -> v == null ? "" : v.stringValue()).collect(Collectors.joining(", ", "[", "]"));
	}
}
