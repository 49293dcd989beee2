// Stand-in for the framework class ln.source.api.struct.W_Struct: only the members this project calls.
package ln.source.api.struct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_binding.Property;
import ln.source.api.DataValueType;

/**
 * A struct value: one observable value per field of its {@link StructValueType}. Compares by type and
 * field values.
 */
public class W_Struct {
	private final StructValueType<?> type;
	private final List<Property<Object>> fields = new ArrayList<>();

	/** A struct whose DATA fields hold their type's NIL and whose other fields are null. */
	public W_Struct(@NotNull StructValueType<?> type) {
		this.type = type;
		for (int i = 0; i < type.getSize(); i++) {
			ValueType fieldType = type.getSubType(i);
			fields.add(new Property<>(fieldType instanceof DataValueType data ? data.newInstance() : null));
		}
	}

	@NotNull
	public StructValueType<?> getType() {
		return type;
	}

	public int size() {
		return fields.size();
	}

	public String getFieldIdentifier(int index) {
		return type.getFieldIdentifier(index);
	}

	@Nullable
	public Object getValue(int index) {
		return fields.get(index).get();
	}

	/** Sets a field; its listeners hear about it if the value changed. */
	public void setValue(int index, @Nullable Object value) {
		fields.get(index).set(value);
	}

	/** @return the field's observable value. */
	@NotNull
	public Property<Object> getObservable(int index) {
		return fields.get(index);
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass() || ((W_Struct) o).type != type) {
			return false;
		}
		for (int i = 0; i < fields.size(); i++) {
			if (!Objects.equals(getValue(i), ((W_Struct) o).getValue(i))) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		int hash = 0;
		for (Property<Object> field : fields) {
			hash = 31 * hash + Objects.hashCode(field.get());
		}
		return hash;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("{");
		for (int i = 0; i < fields.size(); i++) {
			text.append(i == 0 ? "" : ", ").append(getFieldIdentifier(i)).append('=').append(getValue(i));
		}
		return text.append('}').toString();
	}
}
