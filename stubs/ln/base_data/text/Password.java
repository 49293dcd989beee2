// Stand-in for the framework class ln.base_data.text.Password: only the members this project calls.
package ln.base_data.text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.locale.DataFormatContext;

/** A password; {@link #stringValue()} gives the password, its display format hides it. */
public class Password extends UnicodeData {
	public static final Password NIL = new Password(null);
	public static final DataType<Password> TYPE = new DataType<>("Password", ParameterCategory.TEXT, Password.class, () -> NIL, Password::new);

	protected Password(@Nullable CharSequence value) {
		super(value);
	}

	/** @return the value of the text; NIL for null or empty text. */
	@NotNull
	public static Password valueOf(@Nullable CharSequence value) {
		return value == null || value.length() == 0 ? NIL : new Password(value);
	}

	@Override
	@NotNull
	public DataType<Password> getDataType() {
		return TYPE;
	}

	@Override
	@NotNull
	public Text format(@NotNull DataFormatContext context) {
		return isNIL() ? Text.NIL : Text.valueOf("*".repeat(8));
	}
}
