// Stand-in for the framework class com.calnolio.lisa.widgets.field.datafield.renderinghints.MonetaryItemRenderingHint: only the members this project calls.
package com.calnolio.lisa.widgets.field.datafield.renderinghints;

import java.math.RoundingMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.locale.DisplayDataFormatContextManager;
import ln.base_data.num.MonetaryItem;
import ln.base_data.num.NumericData;

/** Tells a data field to show monetary values with a fixed number of decimal places. */
public final class MonetaryItemRenderingHint {
	private final int fractionDigits;

	public MonetaryItemRenderingHint(int fractionDigits) {
		this.fractionDigits = fractionDigits;
	}

	/** @return true for the values this hint formats: non-NIL monetary items. */
	public boolean appliesTo(@Nullable Data data) {
		return data instanceof MonetaryItem item && !item.isNIL();
	}

	/** @return the value rounded to the decimal places, formatted for display. */
	@NotNull
	public String format(@NotNull Data data) {
		NumericData number = (NumericData) data;
		return DisplayDataFormatContextManager.getDataFormatContext()
				.formatNumber(number.bigDecimalValue().setScale(fractionDigits, RoundingMode.HALF_UP), fractionDigits, fractionDigits);
	}
}
