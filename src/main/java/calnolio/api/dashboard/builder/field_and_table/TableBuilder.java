/*
 * Creates the Swing component for a table dashboard element and picks the kind of component from
 * the configured look and feel. The table and organizable styles both build a dashboard list
 * editor model over a table provider and differ only in provider and panel classes. The check box
 * and list styles instead wrap the data provider and table definition in a source configuration
 * provider. Public static helpers build list editor models and find the primary key column of
 * table metadata.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.ui.UIContext;

import java.util.List;

import javax.swing.JComponent;

import ln.base_data.identifier.UUIDable;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.builder.AbstractSwingDashboardBuilder;
import calnolio.api.dashboard.configuration.TableColumnsConfiguration;
import calnolio.api.dashboard.configuration.TableConfiguration;
import calnolio.api.dashboard.configuration.TableDefinition;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.context.DashboardViewConfig;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;

public class TableBuilder extends AbstractSwingDashboardBuilder<TableConfiguration> {


  /**
   * Variant for callers without a dashboard context: a new default view config is used, and the
   * table definition and column configuration are passed in directly.
   */
  public static DashboardListEditorModel createListEditorModel(final UIContext uiContext, UUIDable localizer, DataProvider dataProvider, TableDefinition tableDefinition, TableProvider tableProvider, TableColumnsConfiguration sourceConfiguration) {
    return new DashboardListEditorModel(uiContext, new DashboardViewConfig(), localizer, dataProvider, tableDefinition, tableProvider, sourceConfiguration);
  }

  public static DashboardListEditorModel createListEditorModel(DashboardContext ctx, UUIDable localizer, TableProvider tableProvider, TableConfiguration sourceConfiguration) {
    // UI context, view config and data provider come from the dashboard context, and the table
    // definition is resolved through it.
    return new DashboardListEditorModel(ctx.getUIContext(), ctx.getViewConfig(), localizer, ctx.getDataProvider(), sourceConfiguration.getTableDefinition(ctx), tableProvider, sourceConfiguration);
  }

  /**
   * Returns the index of the single primary key column, or 0 when there is none or more than one.
   * Keys at columns 2 and 5 return 0 at the second match; a lone key at column 2 returns 2.
   */
  public static int getPrimaryKeyColumnIndex(@NotNull DataRowMetaData dataRowMetaData) {
    int resultIndex = -1;
    final List<DataColumn> columns = dataRowMetaData.getDataColumnList();
    for (int i = 0; i < columns.size(); i++) {
      final DataColumn column = columns.get(i);
      if (column.isPrimaryKey()) {
        if (resultIndex >= 0) {
          // A second key column ends the scan and falls back to column 0.
          return 0;
        }
        resultIndex = i;
      }
    }
    // The max turns the not-found value of -1 into 0.
    return Math.max(0, resultIndex);
  }

  /**
   * Applies the same rule as the metadata variant to the column definitions of a base data table
   * definition.
   */
  public static int getPrimaryKeyColumnIndex(@NotNull ln.base_data.modeling.table.TableDefinition tableDefinition) {
    int resultIndex = -1;
    for (int i = 0; i < tableDefinition.getColumnCount(); i++) {
      if (tableDefinition.getColumnDefinition(i).isPrimaryKey()) {
        if (resultIndex >= 0) {
          return 0;
        }
        resultIndex = i;
      }
    }
    return Math.max(0, resultIndex);
  }

  @Override
  protected JComponent doCreateComponent(final DashboardContext dashboardContext, final DashboardElement element, final TableConfiguration configuration) {
    // The horizontal and vertical check box styles build the same component here, and any style
    // not listed falls through to the plain table.
    switch (configuration.getSelectedLookAndFeelType()) {
      case CHECK_BOX_HORIZONTAL:
        return createCheckBoxComponent(dashboardContext, configuration);
      case CHECK_BOX_VERTICAL:
        return createCheckBoxComponent(dashboardContext, configuration);
      case LIST:
        return createListComponent(dashboardContext, configuration);
      case ORGANIZABLE:
        return createOrganizableComponent(dashboardContext, element, configuration);
      default:
        return createTableComponent(dashboardContext, element, configuration);
    }
  }

  @NotNull
  private AbstractTablePanel createTableComponent(final DashboardContext dashboardContext, final DashboardElement element, final TableConfiguration configuration) {
    // The element serves as the localizer, and the provider reads the configured table node key
    // together with its row metadata.
    final DashboardListEditorModel listEditorModel = createListEditorModel(dashboardContext, element, new DashboardTableProvider(dashboardContext.getDataProvider(), configuration.getTableNodeKey(), configuration.getDataRowMetaData(dashboardContext)), configuration);
    return new ListOrReportTablePanel(dashboardContext, configuration, listEditorModel);
  }

  @NotNull
  private AbstractTablePanel createOrganizableComponent(final DashboardContext dashboardContext, final DashboardElement element, final TableConfiguration configuration) {
    final DashboardListEditorModel listEditorModel = createListEditorModel(dashboardContext, element, new OrganizableTableProvider(dashboardContext.getDataProvider(), configuration.getTableNodeKey(), configuration.getDataRowMetaData(dashboardContext)), configuration);
    // The organizable style pairs an organizable provider with a sortable panel.
    return new SortableTablePanel(dashboardContext, configuration, listEditorModel);
  }

  private JComponent createCheckBoxComponent(final DashboardContext dashboardContext, final TableConfiguration configuration) {
    TableDefinition tableDefinition = configuration.getTableDefinition(dashboardContext);
    final DataProvider dataProvider = dashboardContext.getDataProvider();
    final TableSourceConfigurationProvider configurationProvider = new TableSourceConfigurationProvider(dataProvider, tableDefinition);
    final CheckBoxListEditor checkBoxListEditor = new CheckBoxListEditor(configurationProvider, configuration);
    checkBoxListEditor.fiDataModelChanged();
    return checkBoxListEditor;

  }

  private JComponent createListComponent(final DashboardContext dashboardContext, final TableConfiguration configuration) {
    TableDefinition tableDefinition = configuration.getTableDefinition(dashboardContext);
    final DataProvider dataProvider = dashboardContext.getDataProvider();
    final TableSourceConfigurationProvider configurationProvider = new TableSourceConfigurationProvider(dataProvider, tableDefinition);
    final MultiSelectionListEditor listEditor = new MultiSelectionListEditor(configurationProvider);
    // The current table for the node key is passed as the new value, with a null old value, as a
    // first change notification.
    listEditor.valuesChanged(null, dataProvider.getTable(configuration.getTableNodeKey()));
    return listEditor;
  }


}
