// Stand-in for the framework class ln.base_data.text.UnicodeData: only the members this project calls.
package ln.base_data.text;

import org.jetbrains.annotations.Nullable;

import ln.base_data.SimpleData;

/** Base of the text values; the empty text is NIL. */
public abstract class UnicodeData extends SimpleData<String> {

	protected UnicodeData(@Nullable CharSequence value) {
		super(value == null || value.length() == 0 ? null : value.toString());
	}
}
