// Stand-in for the framework class ln.base_data.uri.DirectoryURI: only the members this project calls.
package ln.base_data.uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A "file:" URI of a directory (its path ends with "/"). */
public final class DirectoryURI extends URI {
	public static final DirectoryURI NIL = new DirectoryURI(null);
	public static final DataType<DirectoryURI> TYPE = new DataType<>("DirectoryURI", ParameterCategory.IDENTIFIER, DirectoryURI.class, () -> NIL,
			DirectoryURI::decode);

	private DirectoryURI(@Nullable String uri) {
		super(uri);
	}

	private static DirectoryURI decode(String text) {
		java.net.URI uri = parse(text);
		String path = uri.getPath();
		if (!"file".equalsIgnoreCase(uri.getScheme()) || path == null || !(path.endsWith("/"))) {
			throw new IllegalArgumentException("Kein DirectoryURI: " + text);
		}
		return new DirectoryURI(uri.toString());
	}

	@Override
	@NotNull
	public DataType<DirectoryURI> getDataType() {
		return TYPE;
	}
}
