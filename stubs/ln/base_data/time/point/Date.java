// Stand-in for the framework class ln.base_data.time.point.Date: only the members this project calls.
package ln.base_data.time.point;

import java.time.LocalDate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.SimpleData;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.text.Text;

/** A calendar day; its text form is ISO (2024-03-31), its display form follows the locale. */
public final class Date extends SimpleData<LocalDate> {
	public static final Date NIL = new Date(null);
	public static final DataType<Date> TYPE = new DataType<>("Date", ParameterCategory.TIME, Date.class, () -> NIL,
			text -> new Date(LocalDate.parse(text.trim())));

	private Date(@Nullable LocalDate value) {
		super(value);
	}

	@Override
	@NotNull
	public DataType<Date> getDataType() {
		return TYPE;
	}

	@Override
	@NotNull
	public Text format(@NotNull DataFormatContext context) {
		return isNIL() ? Text.NIL : Text.valueOf(context.getDateFormatter().format(getValue()));
	}
}
