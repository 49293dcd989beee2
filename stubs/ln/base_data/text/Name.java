// Stand-in for the framework class ln.base_data.text.Name: only the members this project calls.
package ln.base_data.text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A name value. */
public class Name extends NameData {
	public static final Name NIL = new Name(null);
	public static final DataType<Name> TYPE = new DataType<>("Name", ParameterCategory.TEXT, Name.class, () -> NIL, Name::new);

	protected Name(@Nullable CharSequence value) {
		super(value);
	}

	/** @return the value of the text; NIL for null or empty text. */
	@NotNull
	public static Name valueOf(@Nullable CharSequence value) {
		return value == null || value.length() == 0 ? NIL : new Name(value);
	}

	@Override
	@NotNull
	public DataType<Name> getDataType() {
		return TYPE;
	}
}
