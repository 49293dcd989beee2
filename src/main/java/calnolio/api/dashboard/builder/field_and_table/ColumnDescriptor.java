/*
 * Describes one table column: its name and identifier, its index in the source metadata, its cell
 * format and cell type, and how to read its value from a row or write a value into a mutable row,
 * with a boolean result.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.InputDataRow;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNTableCellType;

import ln.base_data.Data;
import ln.base_data.text.Identifier;
import ln.base_data.text.Name;

import org.jetbrains.annotations.Nullable;

interface ColumnDescriptor {
	Name getColumnName();

	Identifier getColumnIdentifier();

	int getOriginalColumnIndex();

	LNCellFormat getCellFormat();

	Data getValue(InputDataRow row);

	boolean setValue(MutableInputDataRow row, @Nullable Object value);

	LNTableCellType getCellType();
}
