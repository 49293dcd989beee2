// Stand-in for the framework class ln.source.api.struct.StructValueType: only the members this project calls.
package ln.source.api.struct;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Type of a struct: its named, typed fields, one of them the primary key. New instances are made
 * through the struct class's constructor taking the StructValueType.
 *
 * @param <S> the struct class
 */
public class StructValueType<S extends W_Struct> implements ValueType {
	private final Class<S> structClass;
	private final List<String> fieldIdentifiers;
	private final List<ValueType> fieldTypes;
	private final int primaryKeyIndex;

	/**
	 * @param structClass      needs a constructor taking this StructValueType (as W_Struct has)
	 * @param fieldIdentifiers the field names, in order
	 * @param fieldTypes       the field types, in the same order
	 * @param primaryKeyIndex  index of the key field
	 */
	public StructValueType(@NotNull Class<S> structClass, @NotNull List<String> fieldIdentifiers,
			@NotNull List<? extends ValueType> fieldTypes, int primaryKeyIndex) {
		if (fieldIdentifiers.size() != fieldTypes.size()) {
			throw new IllegalArgumentException("one type per field needed");
		}
		this.structClass = structClass;
		this.fieldIdentifiers = Collections.unmodifiableList(new ArrayList<>(fieldIdentifiers));
		this.fieldTypes = Collections.unmodifiableList(new ArrayList<>(fieldTypes));
		this.primaryKeyIndex = primaryKeyIndex;
	}

	/** @return the number of fields. */
	public int getSize() {
		return fieldTypes.size();
	}

	public String getFieldIdentifier(int index) {
		return fieldIdentifiers.get(index);
	}

	@NotNull
	public ValueType getSubType(int index) {
		return fieldTypes.get(index);
	}

	public int getPrimaryKeyIndex() {
		return primaryKeyIndex;
	}

	public boolean isInstance(Object value) {
		return structClass.isInstance(value) && ((W_Struct) value).getType() == this;
	}

	/** @return a new struct of this type, its DATA fields holding their type's NIL, the others null. */
	@NotNull
	public S newInstance() throws InstantiationException, IllegalAccessException {
		try {
			return structClass.getConstructor(StructValueType.class).newInstance(this);
		} catch (NoSuchMethodException | InvocationTargetException e) {
			InstantiationException failure = new InstantiationException("cannot create " + structClass.getName());
			failure.initCause(e);
			throw failure;
		}
	}

	@Override
	@NotNull
	public TypeCategory getCategory() {
		return TypeCategory.STRUCT;
	}

	@Override
	public String toString() {
		return structClass.getSimpleName() + fieldIdentifiers;
	}
}
