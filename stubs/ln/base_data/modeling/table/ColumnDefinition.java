// Stand-in for the framework class ln.base_data.modeling.table.ColumnDefinition: only the members this project calls.
package ln.base_data.modeling.table;

import java.io.Serializable;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ln.base_data.DataType;
import ln.base_data.other.UserDefinedDataType;

/** One column of a table: name, data type, primary key flag and a hint on the column's role. Compares by value. */
public class ColumnDefinition implements Serializable {

	/** What a column means to the views that show a table, e.g. a tree built from its rows. */
	public enum Hint {
		/** No special role. */
		NONE,
		/** Text shown instead of the primary key. */
		DISPLAY_NAME,
		/** Tree level of the row (Int32; -1 starts a new tree). */
		LEVEL,
		/** Whether the row may be chosen (Bool). */
		CHOOSABLE,
		/** Icon of the row (Symbol). */
		SYMBOL,
		/** Row format ID of the row (RowFormat). */
		ROW_FORMAT
	}

	private final String name;
	private final UserDefinedDataType<?> dataType;
	private final boolean primaryKey;
	private final Hint hint;

	public ColumnDefinition(@NotNull String name, @NotNull DataType<?> dataType, boolean primaryKey, @NotNull Hint hint) {
		this.name = Objects.requireNonNull(name, "name");
		this.dataType = UserDefinedDataType.valueOf(dataType);
		this.primaryKey = primaryKey;
		this.hint = Objects.requireNonNull(hint, "hint");
	}

	@NotNull
	public String getName() {
		return name;
	}

	@NotNull
	public UserDefinedDataType<?> getDataType() {
		return dataType;
	}

	public boolean isPrimaryKey() {
		return primaryKey;
	}

	@NotNull
	public Hint getHint() {
		return hint;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ColumnDefinition other && name.equals(other.name) && dataType.equals(other.dataType)
				&& primaryKey == other.primaryKey && hint == other.hint;
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, dataType, primaryKey, hint);
	}

	@Override
	public String toString() {
		return name + ":" + dataType + (primaryKey ? " (PK)" : "") + (hint == Hint.NONE ? "" : " " + hint);
	}
}
