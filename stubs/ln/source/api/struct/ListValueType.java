// Stand-in for the framework class ln.source.api.struct.ListValueType: only the members this project calls.
package ln.source.api.struct;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Type of a struct field holding a list ({@link com.calnolio.binding.collection.list.W_ObservableList})
 * of values of one element type. Compares by that type.
 */
public final class ListValueType implements ValueType {
	private final ValueType elementType;

	public ListValueType(@NotNull ValueType elementType) {
		this.elementType = Objects.requireNonNull(elementType);
	}

	/** @return the type of each element of the list. */
	@NotNull
	public ValueType getElementType() {
		return elementType;
	}

	@Override
	@NotNull
	public TypeCategory getCategory() {
		return TypeCategory.LIST;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ListValueType other && elementType.equals(other.elementType);
	}

	@Override
	public int hashCode() {
		return 31 * elementType.hashCode() + 1;
	}

	@Override
	public String toString() {
		return "List<" + elementType + ">";
	}
}
