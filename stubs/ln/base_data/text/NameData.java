// Stand-in for the framework class ln.base_data.text.NameData: only the members this project calls.
package ln.base_data.text;

import org.jetbrains.annotations.Nullable;

/** Base of the name values. */
public abstract class NameData extends UnicodeData {

	protected NameData(@Nullable CharSequence value) {
		super(value);
	}
}
