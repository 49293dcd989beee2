// Stand-in for the framework class ln.base_data.uri.URI: only the members this project calls.
package ln.base_data.uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/** A URI such as "https://example.org/a b" or "file:/C:/data/". Decoding accepts what java.net.URI accepts. */
public class URI extends SimpleData<String> {
	public static final URI NIL = new URI(null);
	public static final DataType<URI> TYPE = new DataType<>("URI", ParameterCategory.IDENTIFIER, URI.class, () -> NIL,
			text -> new URI(parse(text).toString()));

	protected URI(@Nullable String uri) {
		super(uri);
	}

	/** @throws IllegalArgumentException if the text is no URI */
	@NotNull
	protected static java.net.URI parse(@NotNull String text) {
		return java.net.URI.create(text.trim());
	}

	/** @return the URI with all non-ASCII and illegal characters percent-encoded; "" for NIL. */
	@NotNull
	public String urlEncoded() {
		return isNIL() ? "" : parse(stringValue()).toASCIIString();
	}

	/** @return the (decoded) path of the URI. */
	@NotNull
	public URIPath getPath() {
		return isNIL() ? URIPath.NIL : URIPath.valueOf(parse(stringValue()).getPath());
	}

	@Override
	@NotNull
	public DataType<? extends URI> getDataType() {
		return TYPE;
	}
}
