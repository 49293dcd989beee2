/*
 * Column header value for the pivot table that keeps a key used to find the matching source row, a
 * separate value shown as text through DataUtil.format, and a row index into the base table.
 */
package calnolio.api.dashboard.builder.pivot;

import com.calnolio.lisa.datawrapper.DataUtil;

import ln.base_data.Data;

class PivotColumnLabel
{
    private final Data keyData;
    private final Data displayData;
    private final int baseTableRowIndex;

    PivotColumnLabel(final Data pKeyData, final Data pDisplayData,
                     final int pBaseTableRowIndex)
    {
        this.keyData = pKeyData;
        this.displayData = pDisplayData;
        this.baseTableRowIndex = pBaseTableRowIndex;
    }

    public Data getKeyData()
    {
        return keyData;
    }

    @Override
    public String toString()
    {
        return DataUtil.format(displayData);
    }

    public int getBaseTableRowIndex()
    {
        return baseTableRowIndex;
    }
}
