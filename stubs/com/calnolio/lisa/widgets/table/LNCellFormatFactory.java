// Stand-in for the framework class com.calnolio.lisa.widgets.table.LNCellFormatFactory: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import java.awt.Font;

import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.locale.DisplayDataFormatContextManager;

/** Shared cell formats. Callers clone them before changing anything. */
public final class LNCellFormatFactory {
	/** Left aligned, for cells edited only through their own cell editor (e.g. a dialog). */
	public static final LNCellFormat FORMAT_NONE_TRAVERSABLE_LEFT = new LNCellFormat(SwingConstants.LEFT, true);
	public static final LNCellFormat FORMAT_ROW_SUM_LEFT = sumFormat(SwingConstants.LEFT);
	public static final LNCellFormat FORMAT_ROW_SUM_CENTER = sumFormat(SwingConstants.CENTER);
	public static final LNCellFormat FORMAT_ROW_SUM_RIGHT = sumFormat(SwingConstants.RIGHT);

	private LNCellFormatFactory() {
	}

	private static LNCellFormat sumFormat(int alignment) {
		LNCellFormat format = new LNCellFormat(alignment, false);
		format.setFont(new Font(Font.DIALOG, Font.BOLD, 12));
		return format;
	}

	/** @return the display text of a cell value: Data formatted for display, "" for null. */
	@NotNull
	static String toDisplayString(@Nullable Object value) {
		if (value == null) {
			return "";
		}
		return value instanceof Data data ? DisplayDataFormatContextManager.toDisplayString(data) : value.toString();
	}
}
