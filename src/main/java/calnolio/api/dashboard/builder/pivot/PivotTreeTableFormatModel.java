/*
 * Stores widths in two slots of the base model: slot 0 for the tree column and slot 1 for every
 * value column. Each width setter and getter folds the column index into one of these slots, so
 * resizing any value column resizes them all.
 */
package calnolio.api.dashboard.builder.pivot;

import com.calnolio.lisa.widgets.table.ColumnWidthContainer;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.treetable.NodeFormatModel;
import com.calnolio.ui_scaling.dto.UIScaleContext;

/**
 * Format model that uses the tree node format for the first column and one shared format and width for all other columns.
 */
public class PivotTreeTableFormatModel extends NodeFormatModel
{

    private final LNCellFormat valueFormat;

    PivotTreeTableFormatModel(final LNCellFormat pValueFormat)
    {
        super(true, false, true, 100, 0.0);
        this.valueFormat = pValueFormat;
    }

    @Override
    public int getResizeColumnIndex(int pIndex)
    {
        // Negative indices pass through unchanged; any other column reports 0 as its resize
        // column, so 3 gives 0.
        return pIndex < 0 ? pIndex : 0;
    }

    @Override
    public LNCellFormat getCellFormat(Object pValue, int pColumn, boolean pIsSelected)
    {
        if (pColumn == 0)
        {
            return super.getCellFormat(pValue, pColumn, pIsSelected);
        }
        return valueFormat;
    }

    @Override
    public void setColumnWidth(int pColumnIndex, int pWidth)
    {
        // Index 0 stays slot 0, and any other index becomes slot 1.
        super.setColumnWidth(pColumnIndex == 0 ? 0 : 1, pWidth);
    }

    @Override
    public void setColumnWidth(ColumnWidthContainer[] pColumnWidths)
    {
        // ensure column indizes are correct
        // reduce all rest columns to one
        int reducedWidth = 0;
        // For widths column 0 at 120, column 2 at 80 and column 3 at 95, slot 0 gets 120 and slot
        // 1 gets 95, the widest value column.
        for (final var columnWidthContainer : pColumnWidths)
        {
            if (columnWidthContainer.getColumn() == 0)
            {
                setColumnWidth(0, columnWidthContainer.getWidth());
            }
            else
            {
                reducedWidth = Math.max(reducedWidth, columnWidthContainer.getWidth());
            }
        }
        // If no value column has a positive width, slot 1 keeps its previous width.
        if (reducedWidth > 0)
        {
            setColumnWidth(1, reducedWidth);
        }
    }

    @Override
    public int getColumnWidth(final int pColumnIndex, final UIScaleContext pUIScaleContext)
    {
        return pColumnIndex == 0 ? super.getColumnWidth(0, pUIScaleContext) : super
                .getColumnWidth(1, pUIScaleContext);
    }
}
