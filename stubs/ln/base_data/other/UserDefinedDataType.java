// Stand-in for the framework class ln.base_data.other.UserDefinedDataType: only the members this project calls.
package ln.base_data.other;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_encode.DecodingException;

/**
 * A data type as chosen by a user (for fields, columns, variables), based on a {@link DataType}; it
 * answers the base type's NIL, conversion and decoding and equals the base type.
 *
 * @param <T> the value class
 */
public final class UserDefinedDataType<T extends Data> extends DataType<T> {
	private static final Map<DataType<?>, UserDefinedDataType<?>> CACHE = new ConcurrentHashMap<>();
	private final DataType<T> baseDataType;

	private UserDefinedDataType(@NotNull DataType<T> base) {
		super(base.getName(), base.getCategory(), base.getValueClass(), base::NIL, text -> {
			throw new UnsupportedOperationException();
		});
		this.baseDataType = base;
	}

	/** @return the user defined type based on the given type (the type itself if it is one). */
	@SuppressWarnings("unchecked")
	@NotNull
	public static <T extends Data> UserDefinedDataType<T> valueOf(@NotNull DataType<T> dataType) {
		if (dataType instanceof UserDefinedDataType<T> userDefined) {
			return userDefined;
		}
		return (UserDefinedDataType<T>) CACHE.computeIfAbsent(dataType, base -> new UserDefinedDataType<>((DataType<T>) base));
	}

	@NotNull
	public DataType<T> getBaseDataType() {
		return baseDataType;
	}

	@Override
	@NotNull
	public T decode(@Nullable CharSequence text) throws DecodingException {
		return baseDataType.decode(text);
	}

	@Override
	@NotNull
	public T convert(@Nullable Object value) {
		return baseDataType.convert(value);
	}
}
