// Stand-in for the framework class ln.base_data.other.Bool: only the members this project calls.
package ln.base_data.other;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.num.NumericData;
import ln.base_data.text.Text;

/** A truth value: {@link #TRUE}, {@link #FALSE} or NIL (unknown); shown as "Ja"/"Nein". */
public final class Bool extends SimpleData<Boolean> {
	public static final Bool NIL = new Bool(null);
	public static final Bool TRUE = new Bool(Boolean.TRUE);
	public static final Bool FALSE = new Bool(Boolean.FALSE);
	/** Decodes "true"/"false", "ja"/"nein", "1"/"0"; converts numbers as "not zero". */
	public static final DataType<Bool> TYPE = new DataType<>("Bool", ParameterCategory.BOOLEAN, Bool.class, () -> NIL, Bool::decode) {
		@Override
		@NotNull
		protected Bool convertData(@NotNull Data data) {
			return data instanceof NumericData number ? valueOf(number.doubleValue() != 0) : super.convertData(data);
		}

		@Override
		@NotNull
		public Bool convert(@Nullable Object value) {
			return value instanceof Boolean b ? valueOf(b) : super.convert(value);
		}
	};

	private Bool(@Nullable Boolean value) {
		super(value);
	}

	@NotNull
	public static Bool valueOf(boolean value) {
		return value ? TRUE : FALSE;
	}

	private static Bool decode(String text) {
		switch (text.trim().toLowerCase(Locale.ROOT)) {
		case "true", "ja", "yes", "1", "wahr":
			return TRUE;
		case "false", "nein", "no", "0", "falsch":
			return FALSE;
		default:
			throw new IllegalArgumentException("Kein Wahrheitswert: " + text);
		}
	}

	/** @return true only for {@link #TRUE}. */
	public boolean isTrue() {
		return Boolean.TRUE.equals(getValue());
	}

	/** @return true only for {@link #FALSE}. */
	public boolean isFalse() {
		return Boolean.FALSE.equals(getValue());
	}

	/** @return the negation; NIL counts as false, so it gives {@link #TRUE}. */
	@NotNull
	public Bool not() {
		return valueOf(!isTrue());
	}

	/** @return the truth value; NIL counts as false. */
	public boolean booleanValue() {
		return isTrue();
	}

	@Override
	@NotNull
	public DataType<Bool> getDataType() {
		return TYPE;
	}

	@Override
	@NotNull
	public Text format(@NotNull DataFormatContext context) {
		return isNIL() ? Text.NIL : Text.valueOf(isTrue() ? "Ja" : "Nein");
	}
}
