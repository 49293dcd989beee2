// Stand-in for the framework class ln.base_data.text.Text: only the members this project calls.
package ln.base_data.text;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.locale.DisplayDataFormatContextManager;

/** A text value (short, single line). */
public class Text extends UnicodeData {
	public static final Text NIL = new Text(null);
	/** Converting another value to Text gives its display text. */
	public static final DataType<Text> TYPE = new DataType<>("Text", ParameterCategory.TEXT, Text.class, () -> NIL, Text::new) {
		@Override
		@NotNull
		protected Text convertData(@NotNull Data data) {
			return data.format(DisplayDataFormatContextManager.getDataFormatContext());
		}
	};

	protected Text(@Nullable CharSequence value) {
		super(value);
	}

	/** @return the value of the text; NIL for null or empty text. */
	@NotNull
	public static Text valueOf(@Nullable CharSequence value) {
		return value == null || value.length() == 0 ? NIL : new Text(value);
	}

	/** @return the text of any value: NIL for null, the display text of a Data, else its toString(). */
	@NotNull
	public static Text safeValueOf(@Nullable Object value) {
		if (value instanceof Text text) {
			return text;
		}
		return valueOf(value instanceof Data data ? data.stringValue() : value == null ? null : value.toString());
	}

	@Override
	@NotNull
	public DataType<Text> getDataType() {
		return TYPE;
	}

	@Override
	@NotNull
	public Text format(@NotNull DataFormatContext context) {
		return this;
	}
}
