/*
 * Adapts a dashboard table panel and its list editor model to the BaseTable interface. The
 * selection comes from the panel and the row and column counts from the model, and both table keys
 * are the configured table node key. Row indices are mapped from view to model by the panel, while
 * column indices are returned unchanged unless the original column index is asked for, which the
 * model maps.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.table.TableSelection;

import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;

import calnolio.api.dashboard.configuration.TableConfiguration;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.table.BaseTable;
import calnolio.api.dashboard.table.TableSelectionListener;

public class TableComponentBaseTable implements BaseTable {
  private final AbstractTablePanel tableComponent;
  private final DashboardListEditorModel editorModel;
  private final TableConfiguration configuration;

  TableComponentBaseTable(final AbstractTablePanel tableComponent, final DashboardListEditorModel editorModel, final TableConfiguration configuration) {
    this.tableComponent = tableComponent;
    this.editorModel = editorModel;
    this.configuration = configuration;

  }

  @Override
  public void addSelectionListener(final TableSelectionListener listener) {
    tableComponent.addTableSelectionListener(listener);
  }

  @Override
  public TableSelection getSelection() {
    return tableComponent.getTableSelection();
  }

  @Override
  public int getVisibleRowCount() {
    // Editor and report both show the model's rows (the editor's empty row has no model row).
    return editorModel.getRowCount();
  }

  @Override
  public int getVisibleColumnCount() {
    return editorModel.getColumnCount();
  }

  @Override
  public int getRowIndexInSourceTable(final ListBasedTable<? extends Row> table, final int rowIndex) {
    // The table argument is ignored; only the panel's view-to-model mapping is used.
    return tableComponent.toModelRowIndex(rowIndex);
  }

  @Override
  public int getColumnIndexInSourceTable(final ListBasedTable<? extends Row> table, final int columnIndex) {
    // The column index is returned unchanged for any table passed in.
    return columnIndex;
  }

  @Override
  public int getOriginalTableColumnIndex(final int columnIndex) {
    // Only this method maps a column back to its original position, through the model.
    return editorModel.toOriginalColumnIndex(columnIndex);
  }

  @Override
  public DashboardDataKey getRowTableKey() {
    return configuration.getTableNodeKey();
  }

  @Override
  public DashboardDataKey getColumnTableKey() {
    return configuration.getTableNodeKey();
  }
}
