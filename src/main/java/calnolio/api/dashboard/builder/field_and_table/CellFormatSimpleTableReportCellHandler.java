/*
 * Adapts a DashboardListEditorModel to the report table's cell-handler callbacks, delegating cell
 * formats, cell types and column filterability to the model passed at construction. enhanceFormat
 * styles a cell from its parent and child row objects. Hyperlink formatting is left unchanged.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.report.SimpleTableReportCellHandler;
import com.calnolio.lisa.util.LookAndFeel;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNTableCellType;

import javax.swing.SwingConstants;

public class CellFormatSimpleTableReportCellHandler implements SimpleTableReportCellHandler {

    private final DashboardListEditorModel model;

    public CellFormatSimpleTableReportCellHandler(DashboardListEditorModel model) {
        this.model = model;
    }

    public void enhanceFormat(int rowIndex, int viewColumnIndex, LNCellFormat format, Object parentRow, Object childRow) {
        // A parent row holding the Integer -1 gets left-aligned grey text and no further styling.
        // Any other non-null parent must also be an Integer, or the cast throws
        // ClassCastException.
        if (parentRow != null && ((Integer) parentRow).intValue() == -1) {
            format.setHorizontalAlignment(SwingConstants.LEFT);
            format.setForeground(LookAndFeel.COLOR_FOREGROUND_GREY);
            return;
        }

        // For a child row the model's column format supplies the formatter, colors and font. The
        // renderer is copied only when that format has one, so otherwise the existing renderer
        // stays in place.
        if (childRow != null) {
            LNCellFormat cellFormat = model.getColumnCellFormat(childRow);
            format.setCellContentFormatter(cellFormat.getCellContentFormatter());
            format.setBackground(cellFormat.getBackground());
            format.setForeground(cellFormat.getForeground());
            format.setFont(cellFormat.getLNFont());
            if (cellFormat.getCellRenderer() != null)
                format.setCellRenderer(cellFormat.getCellRenderer());
        }
    }

    public void enhanceHyperlinkFormat(int rowIndex, int viewColumnIndex, LNCellFormat format, Object parentRow, Object childRow, byte functionCode) {

    }

    public LNTableCellType getCellType(Object viewRowUniqueID, Object viewColumnUniqueID) {
        // A null column id yields NO_COPY_PASTE_SUPPORTED without consulting the model.
        return viewColumnUniqueID == null ? LNTableCellType.NO_COPY_PASTE_SUPPORTED : model.getColumnCellType(viewColumnUniqueID);
    }

    public boolean isAutoCalcPreferredColumnWidth() {
        return true;
    }

    public boolean isColumnFilterable(int viewColumnIndex) {
        return model.isFilterableColumn(viewColumnIndex);
    }
}
