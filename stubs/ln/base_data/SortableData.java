// Stand-in for the framework class ln.base_data.SortableData: only the members this project calls.
package ln.base_data;

import org.jetbrains.annotations.NotNull;

import ln.base_data.locale.DataFormatContext;

/** A value that can be ordered against other sortable values. */
public interface SortableData {

	/**
	 * Compares with another value: values of the same type by their value (NIL first), others by their
	 * formatted text in natural-language order.
	 */
	int compareTo(@NotNull SortableData other, @NotNull DataFormatContext context);
}
