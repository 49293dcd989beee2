/*
 * Base for dashboard table panels. A subclass builds its table component, then calls bindTable so
 * the dashboard's selection handler can reach the panel. After that it answers selection queries,
 * maps view rows to model rows and takes selection listeners.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.Usable;
import com.calnolio.lisa.widgets.table.LNTableSelection;

import calnolio.api.dashboard.configuration.TableConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.table.TableSelectionListener;

import org.jetbrains.annotations.NotNull;

abstract class AbstractTablePanel extends InnerFormPanel implements Usable {

    /**
     * Wraps this panel, the model and the configuration in a TableComponentBaseTable. It registers
     * that table with the dashboard's selection handler under the configured table and table-view
     * node keys. Both subclasses call it as the last step of their constructors, once their
     * components exist.
     */
    final void bindTable(DashboardContext dashboardContext, DashboardListEditorModel dataModel,
                   TableConfiguration tableConfiguration) {
        TableComponentBaseTable table = new TableComponentBaseTable(this, dataModel, tableConfiguration);
        dashboardContext.getDashboardTableSelectionHandler()
                .registerBaseTable(tableConfiguration.getTableNodeKey(), tableConfiguration.getTableViewNodeKey(), table);
    }

    abstract LNTableSelection getTableSelection();

    /**
     * Both subclasses return -1 for a view row that has no model row behind it, such as the list
     * editor's empty row.
     */
    abstract int toModelRowIndex(int viewRowIndex);

    abstract void addTableSelectionListener(@NotNull TableSelectionListener tableSelectionListener);
}
