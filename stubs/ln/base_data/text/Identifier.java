// Stand-in for the framework class ln.base_data.text.Identifier: only the members this project calls.
package ln.base_data.text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** An identifier text, e.g. a key built from UUIDs. */
public class Identifier extends UnicodeData {
	public static final Identifier NIL = new Identifier(null);
	public static final DataType<Identifier> TYPE = new DataType<>("Identifier", ParameterCategory.IDENTIFIER, Identifier.class, () -> NIL, Identifier::new);

	protected Identifier(@Nullable CharSequence value) {
		super(value);
	}

	/** @return the value of the text; NIL for null or empty text. */
	@NotNull
	public static Identifier valueOf(@Nullable CharSequence value) {
		return value == null || value.length() == 0 ? NIL : new Identifier(value);
	}

	@Override
	@NotNull
	public DataType<Identifier> getDataType() {
		return TYPE;
	}
}
