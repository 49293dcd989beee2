/*
 * Presents a table that a ScriptTableProvider keeps under one dashboard data key as the
 * ScriptTable API used by scripts. Reads fetch the table from the provider on each call and wrap
 * its rows in InputDataRowImpl. Every change fetches the table, applies the change, then hands the
 * table back through setScriptTable, so the provider always receives the modified table. Rows
 * passed in must be InputDataRowImpl instances, because their delegate is what gets stored.
 */
package calnolio.api.dashboard.source;

import com.calnolio.lisa.datawrapper.api.impl.InputDataRowImpl;

import java.util.Iterator;

import ln.source.api.DataRowMetaData;
import ln.source.api.InputDataRow;
import ln.source.api.ScriptTable;

import calnolio.api.dashboard.data.DashboardDataKey;

public class ScriptTableImpl implements ScriptTable {

  private final ScriptTableProvider tableProvider;
  private final DashboardDataKey dataKey;

  public ScriptTableImpl(ScriptTableProvider tableProvider, DashboardDataKey dataKey) {
    this.tableProvider = tableProvider;
    this.dataKey = dataKey;
  }

  public DataRowMetaData getMetaData() {
    // The metadata is converted with toRT into the API form on every call.
    return resolveScriptTable().getMetaData().toRT();
  }

  public InputDataRow get(int row) {
    // A new InputDataRowImpl is created on each call; the index goes unchecked to the underlying
    // table, whose rules apply.
    return new InputDataRowImpl(resolveScriptTable().get(row));
  }

  public int size() {
    return resolveScriptTable().size();
  }

  public boolean isEmpty() {
    return resolveScriptTable().isEmpty();
  }

  public void set(int index, InputDataRow row) {
    com.calnolio.lisa.datawrapper.data.ScriptTable scriptTable = resolveScriptTable();
    // The cast fails for rows from any other InputDataRow implementation; only the unwrapped
    // delegate enters the table.
    scriptTable.set(index, ((InputDataRowImpl) row).getDelegate());
    // Writing back is the step that hands the change to the provider. Skipping it would leave the
    // provider without the modified table.
    saveScriptTable(scriptTable);
  }

  public void add(int index, InputDataRow row) {
    com.calnolio.lisa.datawrapper.data.ScriptTable scriptTable = resolveScriptTable();
    scriptTable.add(index, ((InputDataRowImpl) row).getDelegate());
    saveScriptTable(scriptTable);
  }

  public void add(InputDataRow row) {
    com.calnolio.lisa.datawrapper.data.ScriptTable scriptTable = resolveScriptTable();
    scriptTable.add(((InputDataRowImpl) row).getDelegate());
    saveScriptTable(scriptTable);
  }

  public void remove(int index) {
    com.calnolio.lisa.datawrapper.data.ScriptTable scriptTable = resolveScriptTable();
    // The index is passed straight through, so out-of-range handling is whatever the underlying
    // table does.
    scriptTable.remove(index);
    saveScriptTable(scriptTable);
  }

  public void clear() {
    com.calnolio.lisa.datawrapper.data.ScriptTable scriptTable = resolveScriptTable();
    scriptTable.clear();
    saveScriptTable(scriptTable);
  }

  /**
   * Iterates the table fetched once at creation. Like the other mutators, remove() here is
   * followed by setScriptTable.
   */
  public Iterator<InputDataRow> iterator() {
    return new Iterator<InputDataRow>() {
      private final com.calnolio.lisa.datawrapper.data.ScriptTable scriptTable = resolveScriptTable();
      private Iterator<com.calnolio.lisa.datawrapper.data.InputDataRow> rows =
          scriptTable.iterator();

      @Override
      public boolean hasNext() {
        return rows.hasNext();
      }

      @Override
      public InputDataRow next() {
        return new InputDataRowImpl(rows.next());
      }

      @Override
      public void remove() {
        rows.remove();
        saveScriptTable(scriptTable);
      }
    };
  }

  private com.calnolio.lisa.datawrapper.data.ScriptTable resolveScriptTable() {
    // Called afresh for each operation, so this view keeps no table of its own between calls.
    return tableProvider.getScriptTable(dataKey);
  }

  private void saveScriptTable(com.calnolio.lisa.datawrapper.data.ScriptTable scriptTable) {
    tableProvider.setScriptTable(dataKey, scriptTable);
  }

  /**
   * Supplies the table for a key and stores it back. This is the only place the table is read from
   * or written to.
   */
  public interface ScriptTableProvider {
    com.calnolio.lisa.datawrapper.data.ScriptTable getScriptTable(DashboardDataKey dataKey);
    void setScriptTable(DashboardDataKey dataKey, com.calnolio.lisa.datawrapper.data.ScriptTable scriptTable);
  }
}
