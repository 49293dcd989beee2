// Stand-in for the framework class ln.source.api.struct.ValueType: only the members this project calls.
package ln.source.api.struct;

import org.jetbrains.annotations.NotNull;

/** Type of a struct field: a single value, a nested struct or a list. */
public interface ValueType {

	enum TypeCategory {
		/** A {@link ln.base_data.Data} value ({@link ln.source.api.DataValueType}). */
		DATA,
		/** A nested {@link W_Struct} ({@link StructValueType}). */
		STRUCT,
		/** A list of values. */
		LIST
	}

	@NotNull
	TypeCategory getCategory();
}
