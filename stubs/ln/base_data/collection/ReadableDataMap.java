// Stand-in for the framework class ln.base_data.collection.ReadableDataMap: only the members this project calls.
package ln.base_data.collection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** Immutable map of values, itself a value; NIL when empty. Compares by its entries. */
public final class ReadableDataMap<K extends Data, V extends Data> extends Data {
	public static final ReadableDataMap<Data, Data> NIL = new ReadableDataMap<>(Map.of());
	@SuppressWarnings({"rawtypes", "unchecked"})
	public static final DataType<ReadableDataMap> TYPE = new DataType<>("ReadableDataMap", ParameterCategory.OTHER,
			ReadableDataMap.class, () -> NIL, text -> {
				throw new IllegalArgumentException("ReadableDataMap cannot be decoded from text");
			});

	private final Map<K, V> entries;

	private ReadableDataMap(Map<? extends K, ? extends V> entries) {
		this.entries = Collections.unmodifiableMap(new LinkedHashMap<>(entries));
	}

	/** @return a map holding the entries in their iteration order. */
	@NotNull
	public static <K extends Data, V extends Data> ReadableDataMap<K, V> valueOf(@NotNull Map<? extends K, ? extends V> entries) {
		return new ReadableDataMap<>(entries);
	}

	@Nullable
	public V get(K key) {
		return entries.get(key);
	}

	@Override
	@NotNull
	public DataType<?> getDataType() {
		return TYPE;
	}

	@Override
	public boolean isNIL() {
		return entries.isEmpty();
	}

	/** @return "key=value" pairs, comma separated. */
	@Override
	@NotNull
	public String stringValue() {
		return entries.entrySet().stream().map(e -> e.getKey().stringValue() + "=" + e.getValue().stringValue())
				.collect(Collectors.joining(", "));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ReadableDataMap<?, ?> other && entries.equals(other.entries);
	}

	@Override
	public int hashCode() {
		return entries.hashCode();
	}
}
