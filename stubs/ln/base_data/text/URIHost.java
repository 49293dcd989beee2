// Stand-in for the framework class ln.base_data.text.URIHost: only the members this project calls.
package ln.base_data.text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A host name of a URI. */
public class URIHost extends UnicodeData {
	public static final URIHost NIL = new URIHost(null);
	public static final DataType<URIHost> TYPE = new DataType<>("URIHost", ParameterCategory.TEXT, URIHost.class, () -> NIL, URIHost::new);

	protected URIHost(@Nullable CharSequence value) {
		super(value);
	}

	/** @return the value of the text; NIL for null or empty text. */
	@NotNull
	public static URIHost valueOf(@Nullable CharSequence value) {
		return value == null || value.length() == 0 ? NIL : new URIHost(value);
	}

	@Override
	@NotNull
	public DataType<URIHost> getDataType() {
		return TYPE;
	}
}
