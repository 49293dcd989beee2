package calnolio.api.dashboard.builder.field_and_table.detailoutline.column;

import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNTableCellType;

/**
 * Detail outline column that also supplies the cell format and cell type to use for the master
 * column in an empty row.
 */
public interface MasterDetailOutlineColumn extends DetailOutlineColumn {

  /**
   * AccountCodeColumn, IDColumn and TextColumn return their regular format and type here.
   */
  LNCellFormat getCellFormatForMasterColumnInEmptyRow();

  LNTableCellType getCellTypeForMasterColumnInEmptyRow();
}
