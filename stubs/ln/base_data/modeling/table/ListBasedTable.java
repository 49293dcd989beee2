// Stand-in for the framework class ln.base_data.modeling.table.ListBasedTable: only the members this project calls.
package ln.base_data.modeling.table;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/**
 * In-memory table: a list of rows with a {@link TableDefinition}, and itself a value (a table is stored
 * as a value). NIL when it has no rows; tables compare by definition and row values.
 * <p>
 * Subclasses supply the rows through {@link #rowAt}/{@link #rowCount} and, if modifiable, override
 * {@link #insertRow}, {@link #replaceRow} and {@link #removeRow}; all list operations go through these.
 *
 * @param <R> the row type
 */
public abstract class ListBasedTable<R extends Row> extends Data implements List<R> {
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static final DataType<ListBasedTable> TYPE = new DataType<>("Table", ParameterCategory.OTHER, ListBasedTable.class,
			() -> Empty.INSTANCE, text -> {
				throw new IllegalArgumentException("a table cannot be decoded from text");
			});

	private final List<R> rows = new AbstractList<>() {
		@Override
		public R get(int index) {
			return rowAt(index);
		}

		@Override
		public int size() {
			return rowCount();
		}

		@Override
		public R set(int index, R row) {
			return replaceRow(index, row);
		}

		@Override
		public void add(int index, R row) {
			insertRow(index, row);
			modCount++;
		}

		@Override
		public R remove(int index) {
			modCount++;
			return removeRow(index);
		}
	};

	@NotNull
	public abstract TableDefinition getTableDefinition();

	protected abstract R rowAt(int index);

	protected abstract int rowCount();

	protected void insertRow(int index, R row) {
		throw new UnsupportedOperationException("table is read-only");
	}

	protected R replaceRow(int index, R row) {
		throw new UnsupportedOperationException("table is read-only");
	}

	protected R removeRow(int index) {
		throw new UnsupportedOperationException("table is read-only");
	}

	/** @return this table as its list of rows (a live view). */
	@NotNull
	public List<R> getRowList() {
		return this;
	}

	public int getRowCount() {
		return rowCount();
	}

	public R getRow(int index) {
		return rowAt(index);
	}

	// --- Data

	@Override
	@NotNull
	public DataType<?> getDataType() {
		return TYPE;
	}

	@Override
	public boolean isNIL() {
		return isEmpty();
	}

	/** @return the rows, separated by "; ". */
	@Override
	@NotNull
	public String stringValue() {
		return rows.stream().map(String::valueOf).collect(Collectors.joining("; "));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ListBasedTable<?> other && getTableDefinition().equals(other.getTableDefinition())
				&& rows.equals(other.rows);
	}

	@Override
	public int hashCode() {
		return 31 * getTableDefinition().hashCode() + rows.hashCode();
	}

	// --- List, all through the row hooks

	@Override
	public int size() {
		return rows.size();
	}

	@Override
	public boolean isEmpty() {
		return rows.isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		return rows.contains(o);
	}

	@Override
	@NotNull
	public Iterator<R> iterator() {
		return rows.iterator();
	}

	@Override
	@NotNull
	public Object[] toArray() {
		return rows.toArray();
	}

	@Override
	@NotNull
	public <T> T[] toArray(@NotNull T[] a) {
		return rows.toArray(a);
	}

	@Override
	public boolean add(R row) {
		return rows.add(row);
	}

	@Override
	public boolean remove(Object o) {
		return rows.remove(o);
	}

	@Override
	public boolean containsAll(@NotNull Collection<?> c) {
		return rows.containsAll(c);
	}

	@Override
	public boolean addAll(@NotNull Collection<? extends R> c) {
		return rows.addAll(c);
	}

	@Override
	public boolean addAll(int index, @NotNull Collection<? extends R> c) {
		return rows.addAll(index, c);
	}

	@Override
	public boolean removeAll(@NotNull Collection<?> c) {
		return rows.removeAll(c);
	}

	@Override
	public boolean retainAll(@NotNull Collection<?> c) {
		return rows.retainAll(c);
	}

	@Override
	public void clear() {
		for (int i = rows.size() - 1; i >= 0; i--) {
			rows.remove(i);
		}
	}

	@Override
	public R get(int index) {
		return rows.get(index);
	}

	@Override
	public R set(int index, R row) {
		return rows.set(index, row);
	}

	@Override
	public void add(int index, R row) {
		rows.add(index, row);
	}

	@Override
	public R remove(int index) {
		return rows.remove(index);
	}

	@Override
	public int indexOf(Object o) {
		return rows.indexOf(o);
	}

	@Override
	public int lastIndexOf(Object o) {
		return rows.lastIndexOf(o);
	}

	@Override
	@NotNull
	public ListIterator<R> listIterator() {
		return rows.listIterator();
	}

	@Override
	@NotNull
	public ListIterator<R> listIterator(int index) {
		return rows.listIterator(index);
	}

	@Override
	@NotNull
	public List<R> subList(int fromIndex, int toIndex) {
		return rows.subList(fromIndex, toIndex);
	}

	/** The empty table without columns: the NIL of {@link #TYPE}. */
	private static final class Empty extends ListBasedTable<Row> {
		private static final Empty INSTANCE = new Empty();
		private static final TableDefinition NO_COLUMNS = new TableDefinition(List.of());

		@Override
		@NotNull
		public TableDefinition getTableDefinition() {
			return NO_COLUMNS;
		}

		@Override
		protected Row rowAt(int index) {
			throw new IndexOutOfBoundsException(index);
		}

		@Override
		protected int rowCount() {
			return 0;
		}
	}
}
