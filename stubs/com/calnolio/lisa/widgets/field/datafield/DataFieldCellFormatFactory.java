// Stand-in for the framework class com.calnolio.lisa.widgets.field.datafield.DataFieldCellFormatFactory: only the members this project calls.
package com.calnolio.lisa.widgets.field.datafield;

import javax.swing.SwingConstants;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.table.LNCellFormat;

import org.jetbrains.annotations.NotNull;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/**
 * Cell formats for values of a data type: numbers right aligned, everything else left aligned;
 * editable formats edit with a {@link DataField} of the type.
 */
public final class DataFieldCellFormatFactory {
	private DataFieldCellFormatFactory() {
	}

	/** @return a new editable format whose cell editor is a data field of the type. */
	@NotNull
	public static LNCellFormat getCellFormat(@NotNull UIContext uiContext, @NotNull DataType<?> dataType) {
		LNCellFormat format = new LNCellFormat(alignment(dataType), true);
		format.setCellEditor(new DataField(uiContext, dataType, DataField.FieldMode.CELL));
		return format;
	}

	/** @return a new read-only format for values of the type. */
	@NotNull
	public static LNCellFormat getNonEditableCellFormat(@NotNull DataType<?> dataType) {
		return new LNCellFormat(alignment(dataType), false);
	}

	private static int alignment(DataType<?> dataType) {
		return dataType.getCategory() == ParameterCategory.NUMBER ? SwingConstants.RIGHT : SwingConstants.LEFT;
	}
}
