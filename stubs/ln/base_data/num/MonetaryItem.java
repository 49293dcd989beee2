// Stand-in for the framework class ln.base_data.num.MonetaryItem: only the members this project calls.
package ln.base_data.num;

import java.math.BigDecimal;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.locale.DataFormatContext;
import ln.base_data.text.Text;

/** An amount of money; shown with at least two decimal places. */
public class MonetaryItem extends NumericData {
	public static final MonetaryItem NIL = new MonetaryItem(null);
	public static final DataType<MonetaryItem> TYPE = type("MonetaryItem", ParameterCategory.NUMBER, MonetaryItem.class,
			() -> NIL, MonetaryItem::new);

	protected MonetaryItem(@Nullable BigDecimal value) {
		super(value == null ? null : value.stripTrailingZeros().scale() < 0 ? value.setScale(0) : value.stripTrailingZeros());
	}

	@Override
	@NotNull
	protected MonetaryItem create(@NotNull BigDecimal value) {
		return new MonetaryItem(value);
	}

	@Override
	@NotNull
	public DataType<MonetaryItem> getDataType() {
		return TYPE;
	}

	@Override
	@NotNull
	public Text format(@NotNull DataFormatContext context) {
		if (isNIL()) {
			return Text.NIL;
		}
		int scale = Math.max(2, getValue().scale());
		return Text.valueOf(context.formatNumber(getValue(), scale, scale));
	}
}
