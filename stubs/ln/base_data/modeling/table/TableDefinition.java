// Stand-in for the framework class ln.base_data.modeling.table.TableDefinition: only the members this project calls.
package ln.base_data.modeling.table;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/** The ordered columns of a table. Compares by its columns. */
public class TableDefinition implements Serializable {
	private final List<ColumnDefinition> columns;

	public TableDefinition(@NotNull List<? extends ColumnDefinition> columns) {
		this.columns = Collections.unmodifiableList(new ArrayList<>(columns));
	}

	public int getColumnCount() {
		return columns.size();
	}

	@NotNull
	public ColumnDefinition getColumnDefinition(int index) {
		return columns.get(index);
	}

	/** @return the index of the column with that name, or -1. */
	public int getColumnIndex(String columnName) {
		for (int i = 0; i < columns.size(); i++) {
			if (columns.get(i).getName().equals(columnName)) {
				return i;
			}
		}
		return -1;
	}

	public boolean containsColumn(String columnName) {
		return getColumnIndex(columnName) >= 0;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof TableDefinition other && columns.equals(other.columns);
	}

	@Override
	public int hashCode() {
		return columns.hashCode();
	}

	@Override
	public String toString() {
		return columns.toString();
	}
}
