/*
 * Value-import engine contract that takes input rows one at a time, as value rows or attribute
 * rows, either of which may throw ScriptExecutionException.
 */
package calnolio.api.dashboard.fidataaccess.engines.valueimport;

import com.calnolio.lisa.datawrapper.data.InputDataRow;

import ln.source.api.ScriptExecutionException;

import calnolio.api.dashboard.fidataaccess.engines.ExecutionEngine;

public interface LNScriptParserEngine extends ExecutionEngine {
    void handleValueRow(InputDataRow row) throws ScriptExecutionException;

    void handleAttributeRow(InputDataRow row) throws ScriptExecutionException;
}
