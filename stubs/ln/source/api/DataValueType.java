// Stand-in for the framework class ln.source.api.DataValueType: only the members this project calls.
package ln.source.api;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.other.UserDefinedDataType;
import ln.source.api.struct.ValueType;

/** Struct field type holding one value of a data type. Compares by that type. */
public final class DataValueType implements ValueType {
	private final UserDefinedDataType<?> dataType;

	public DataValueType(@NotNull DataType<?> dataType) {
		this.dataType = UserDefinedDataType.valueOf(dataType);
	}

	@NotNull
	public UserDefinedDataType<?> getDataType() {
		return dataType;
	}

	/** @return the initial value of a field of this type: the type's NIL. */
	@NotNull
	public Data newInstance() {
		return dataType.NIL();
	}

	@Override
	@NotNull
	public TypeCategory getCategory() {
		return TypeCategory.DATA;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DataValueType other && dataType.equals(other.dataType);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(dataType);
	}

	@Override
	public String toString() {
		return dataType.toString();
	}
}
