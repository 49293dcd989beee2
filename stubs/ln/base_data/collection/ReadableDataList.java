// Stand-in for the framework class ln.base_data.collection.ReadableDataList: only the members this project calls.
package ln.base_data.collection;

import java.util.List;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

import com.calnolio.base.collection.iterate.ObjectIterator;
import com.calnolio.base.collection.list.IList;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** Immutable list of values, itself a value; NIL when empty. Compares by its elements. */
public final class ReadableDataList<E extends Data> extends Data {
	public static final ReadableDataList<Data> NIL = new ReadableDataList<>(IList.ofAll(List.of()));
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static final DataType<ReadableDataList> TYPE = new DataType<>("ReadableDataList", ParameterCategory.OTHER,
			ReadableDataList.class, () -> NIL, text -> {
				throw new IllegalArgumentException("ReadableDataList cannot be decoded from text");
			});

	private final IList<E> elements;

	private ReadableDataList(IList<E> elements) {
		this.elements = elements;
	}

	@NotNull
	public static <E extends Data> ReadableDataList<E> valueOf(@NotNull IList<? extends E> elements) {
		return new ReadableDataList<>(IList.ofAll(elements));
	}

	@NotNull
	public ObjectIterator<E> iterator() {
		return elements.iterator();
	}

	@Override
	@NotNull
	public DataType<?> getDataType() {
		return TYPE;
	}

	@Override
	public boolean isNIL() {
		return elements.size() == 0;
	}

	/** @return the elements' texts, comma separated. */
	@Override
	@NotNull
	public String stringValue() {
		return elements.asJdkList().stream().map(Data::stringValue).collect(Collectors.joining(", "));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ReadableDataList<?> other && elements.equals(other.elements);
	}

	@Override
	public int hashCode() {
		return elements.hashCode();
	}
}
