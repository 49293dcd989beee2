// Stand-in for the framework class ln.base_data.uri.URIPath: only the members this project calls.
package ln.base_data.uri;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;

/** The path part of a URI, e.g. "/C:/data/report.xlsx" or the path of an element in a tree. */
public final class URIPath extends SimpleData<String> {
	public static final URIPath NIL = new URIPath(null);
	public static final DataType<URIPath> TYPE = new DataType<>("URIPath", ParameterCategory.IDENTIFIER, URIPath.class,
			() -> NIL, URIPath::new);

	private URIPath(@Nullable String path) {
		super(path);
	}

	@NotNull
	public static URIPath valueOf(@Nullable String path) {
		return path == null || path.isEmpty() ? NIL : new URIPath(path);
	}

	@Override
	@NotNull
	public DataType<URIPath> getDataType() {
		return TYPE;
	}
}
