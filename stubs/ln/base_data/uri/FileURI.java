// Stand-in for the framework class ln.base_data.uri.FileURI: only the members this project calls.
package ln.base_data.uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A "file:" URI of a file (its path does not end with "/"). */
public final class FileURI extends URI {
	public static final FileURI NIL = new FileURI(null);
	public static final DataType<FileURI> TYPE = new DataType<>("FileURI", ParameterCategory.IDENTIFIER, FileURI.class, () -> NIL,
			FileURI::decode);

	private FileURI(@Nullable String uri) {
		super(uri);
	}

	private static FileURI decode(String text) {
		java.net.URI uri = parse(text);
		String path = uri.getPath();
		if (!"file".equalsIgnoreCase(uri.getScheme()) || path == null || !(!path.endsWith("/"))) {
			throw new IllegalArgumentException("Kein FileURI: " + text);
		}
		return new FileURI(uri.toString());
	}

	@Override
	@NotNull
	public DataType<FileURI> getDataType() {
		return TYPE;
	}
}
