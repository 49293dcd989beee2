/*
 * Report-book engine contract with two channels, columns plus rows and deletion columns plus
 * deletion rows. Each call is tagged with a ValueType that tells table from cube and load from
 * delete.
 */
package calnolio.api.dashboard.fidataaccess.engines.reportbook;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.InputDataRow;

public interface ReportBookScriptEngine {
    public void setColumns(DataRowMetaData metaData, ValueType valueType);

    public void addRow(InputDataRow row, ValueType valueType);

    public void setDeletionColumns(DataRowMetaData metaData, ValueType valueType);

    public void addDeletionRow(InputDataRow row, ValueType valueType);

    /**
     * Types of table and cube data handled by the engine.
     */
    public enum ValueType {
        TABLE_DELETE,
        TABLE_LOAD,
        CUBE_DELETE,
        CUBE_LOAD;
    }
}
