// Stand-in for the framework interface com.calnolio.lisa.report.SimpleTableReportCellHandler: only the members this project calls.
package com.calnolio.lisa.report;

import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNTableCellType;

/**
 * Adjusts how a {@link SimpleTableReportViewer} shows its cells. The row objects passed are the key
 * of the cell's parent row (null for a row without parent) and the key of the cell's column.
 */
public interface SimpleTableReportCellHandler {
	/** Changes the (already copied) format of a cell. */
	void enhanceFormat(int rowIndex, int viewColumnIndex, LNCellFormat format, Object parentRow, Object childRow);

	/** Changes the format of a hyperlink cell after {@link #enhanceFormat}. */
	default void enhanceHyperlinkFormat(int rowIndex, int viewColumnIndex, LNCellFormat format, Object parentRow, Object childRow, byte functionCode) {
	}

	LNTableCellType getCellType(Object viewRowUniqueID, Object viewColumnUniqueID);

	/** @return true to size the columns after their content. */
	default boolean isAutoCalcPreferredColumnWidth() {
		return false;
	}

	default boolean isColumnFilterable(int viewColumnIndex) {
		return false;
	}
}
