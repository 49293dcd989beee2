// Stand-in for the framework class ln.base_data.text.TextBlock: only the members this project calls.
package ln.base_data.text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** A multi-line text value. */
public class TextBlock extends UnicodeData {
	public static final TextBlock NIL = new TextBlock(null);
	public static final DataType<TextBlock> TYPE = new DataType<>("TextBlock", ParameterCategory.TEXT, TextBlock.class, () -> NIL, TextBlock::new);

	protected TextBlock(@Nullable CharSequence value) {
		super(value);
	}

	/** @return the value of the text; NIL for null or empty text. */
	@NotNull
	public static TextBlock valueOf(@Nullable CharSequence value) {
		return value == null || value.length() == 0 ? NIL : new TextBlock(value);
	}

	/** @return the text of any value: NIL for null, the display text of a Data, else its toString(). */
	@NotNull
	public static TextBlock safeValueOf(@Nullable Object value) {
		if (value instanceof TextBlock text) {
			return text;
		}
		return valueOf(value instanceof Data data ? data.stringValue() : value == null ? null : value.toString());
	}

	@Override
	@NotNull
	public DataType<TextBlock> getDataType() {
		return TYPE;
	}
}
