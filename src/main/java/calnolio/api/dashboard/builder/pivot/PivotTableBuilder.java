/*
 * Builds the Swing component for a pivot dashboard element: a tree table over a
 * PivotTreeTableViewModel with a toolbar above it. createTreeTable connects the view model to a
 * format model, which formats value columns by the configured value field's data type, and to a
 * control model for drill-down clicks. It then registers a PivotTableBaseTable with the
 * dashboard's selection handler. createToolBarGroup adds print, one-level-up and expand buttons
 * and keeps the up button's enabled state in step with the model. PivotTableBaseTable turns
 * selection, expansion and model changes into listener notifications and maps visible rows and
 * columns back to source table rows by primary key.
 */
package calnolio.api.dashboard.builder.pivot;

import com.calnolio.lisa.applicationframe.toolbar.ToolBar;
import com.calnolio.lisa.applicationframe.toolbar.ToolBarGroup;
import com.calnolio.lisa.applicationframe.toolbar.ToolBarPanel;
import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.useraction.AbstractUserAction;
import com.calnolio.lisa.util.print.DefaultLNTreeTablePrintHandler;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.button.LNButtonFactory;
import com.calnolio.lisa.widgets.field.datafield.DataFieldCellFormatFactory;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormLayout;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNTableCell;
import com.calnolio.lisa.widgets.table.LNTableSelection;
import com.calnolio.lisa.widgets.table.SelectionVetoException;
import com.calnolio.lisa.widgets.treetable.DefaultLNTreeTableSelectionModel;
import com.calnolio.lisa.widgets.treetable.ExpandUserAction;
import com.calnolio.lisa.widgets.treetable.LNExpandedNodesController;
import com.calnolio.lisa.widgets.treetable.LNTreeTable;
import com.calnolio.lisa.widgets.treetable.LNTreeTableModel;
import com.calnolio.lisa.widgets.treetable.LNTreeTableModelEvent;
import com.calnolio.lisa.widgets.treetable.LNTreeTableSelection;
import com.calnolio.lisa.widgets.treetable.LNTreeTableSelectionEvent;
import com.calnolio.lisa.widgets.treetable.LNTreeTableSelectionListener;
import com.calnolio.lisa.widgets.treetable.NodeFormatModel;

import java.awt.event.ActionEvent;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;
import ln.base_data.other.Symbol;
import ln.base_util.Util;

import calnolio.api.dashboard.DashboardElement;
import calnolio.api.dashboard.builder.AbstractSwingDashboardBuilder;
import calnolio.api.dashboard.builder.field_and_table.ScriptTableTreeViewModel;
import calnolio.api.dashboard.builder.field_and_table.TableBuilder;
import calnolio.api.dashboard.configuration.PivotTableConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.table.BaseTable;
import calnolio.api.dashboard.table.TableSelectionListener;

public class PivotTableBuilder extends AbstractSwingDashboardBuilder<PivotTableConfiguration> {
    @Override
    protected JComponent doCreateComponent(DashboardContext pContext,
                                           DashboardElement<PivotTableConfiguration> pDashboardElement,
                                           PivotTableConfiguration pConfig) {
        final var treeTable = createTreeTable(pContext, pConfig);
        final var toolBarGroup = createToolBarGroup(treeTable, pContext.getUIContext());

        ToolBar toolBar = new ToolBar();
        toolBar.addGroup(toolBarGroup);
        final var barPanel = new ToolBarPanel(toolBar);

        final var innerFormPanel = new InnerFormPanel();
        final var formLayout = FormLayout.createEmbeddedDefault(innerFormPanel);
        // The form has a single column: the toolbar in row 0 stretched horizontally and the tree
        // table in row 1 filling both directions.
        formLayout.add(0, 0, barPanel, FormAlignment.HORIZONTAL_FILL);
        formLayout.add(0, 1, treeTable, FormAlignment.BOTH_FILL);

        // Column 0 takes any spare width and may be crunched when space is short.
        formLayout.addColumnToFillIfSpaceAvailable(0);
        formLayout.setColumnToCrunchIfNecessary(0, 50);

        return innerFormPanel;
    }

    private LNTreeTable createTreeTable(DashboardContext pContext, PivotTableConfiguration pConfig) {
        final var treeTable = new LNTreeTable();
        final var treeTableViewModel = new PivotTreeTableViewModel(pContext, pConfig);

        treeTable.setModel(treeTableViewModel);
        // The value cell format is looked up once, from the data type of the configured value ID
        // in the value table's row metadata, and it is shared by every value column.
        final LNCellFormat cellFormat = DataFieldCellFormatFactory.getNonEditableCellFormat(
                pConfig.getValueTableDataRowMetaData(pContext).getDataType(pConfig.getValueID().stringValue()));
        final NodeFormatModel formatModel = new PivotTreeTableFormatModel(cellFormat);
        formatModel.setCenterAlignmentFromColumn2(true);
        treeTable.setFormatModel(formatModel);
        // The control model gets the same view model instance, so header clicks navigate the model
        // the table displays.
        treeTable.setControlModel(new PivotTreeTableControlModel(treeTableViewModel));
        treeTable.setRootVisible(false);
        treeTable.setAutoCalcPreferredColumnWidth(true);

        final var selectionHandler = pContext.getDashboardTableSelectionHandler();
        // PivotTableBaseTable attaches a listener to treeTable.getModel() in its constructor, so
        // it must be created after setModel; created earlier, it would listen to the wrong model.
        selectionHandler.registerBaseTable(pConfig.getRowTableNodeKey(), pConfig.getPivotTableKey(),
                                           new PivotTableBaseTable(treeTable, pConfig));

        return treeTable;
    }

    private ToolBarGroup createToolBarGroup(LNTreeTable treeTable, UIContext pUIContext)
    {
        final var toolbarGroup = new ToolBarGroup("PivotTableToolBar");
        final var printHandler = new DefaultLNTreeTablePrintHandler(treeTable,
                                                                    UIText.DE("Pivot-Tabelle"));
        // The same print handler instance is passed for both handler parameters of the print
        // button.
        toolbarGroup.add(LNButtonFactory.createPrintSectionButton(pUIContext, printHandler, printHandler, false));
        final AbstractButton parentLevelButton = new ParentLevelUserAction(pUIContext, treeTable).createToolbarButton();
        toolbarGroup.add(parentLevelButton);
        // The initial state is read directly because the listener below reacts only to later model
        // events.
        parentLevelButton.setEnabled(((PivotTreeTableViewModel) treeTable.getModel()).canNavigateUp());
        // The enabled state is refreshed on TOTAL_RESET events. Other model events leave it
        // unchanged.
        treeTable.getModel().addTreeTableModelListener(e ->
        {
            if (e.getType() == LNTreeTableModelEvent.Type.TOTAL_RESET)
            {
                parentLevelButton.setEnabled(
                        ((PivotTreeTableViewModel) treeTable.getModel()).canNavigateUp());
            }
        });
        toolbarGroup.add(new ExpandUserAction(pUIContext, treeTable).createToolbarButton());
        return toolbarGroup;
    }

    /**
     * Toolbar action that moves the pivot view up one level; it checks the model type and
     * canNavigateUp again at execution, so a click does nothing when there is no parent level or
     * another model is installed.
     */
    private static class ParentLevelUserAction extends AbstractUserAction
    {

        private final LNTreeTable table;

        private ParentLevelUserAction(UIContext pUIContext, LNTreeTable pTable)
        {
            super(pUIContext, UIText.DE("Eine Ebene höher"), Symbol.FOLDER_UP_16);
            this.table = pTable;
            // The tooltip repeats the action name.
            setTooltip(getName());
        }

        @Override
        protected void execute(ActionEvent pActionEvent)
        {
            final LNTreeTableModel model = table.getModel();
            if (model instanceof PivotTreeTableViewModel)
            {
                final var pivotTreeTableViewModel = (PivotTreeTableViewModel) model;
                if (pivotTreeTableViewModel.canNavigateUp())
                {
                    pivotTreeTableViewModel.navigateUp();
                }
            }
        }
    }

    /**
     * Adapts the tree table to BaseTable for dashboard selection handling. Selection changes, and
     * also expand or collapse and model changes, are forwarded to the registered listeners.
     */
    private static class PivotTableBaseTable implements BaseTable, LNTreeTableSelectionListener,
                                                        TreeExpansionListener
    {

        private final LNTreeTable treeTable;
        private final LNExpandedNodesController expandedNodesController;
        private final PivotTableConfiguration configuration;
        /**
         * A HashSet, so registering the same listener twice keeps one entry, and notification
         * order is not fixed.
         */
        private final Set<TableSelectionListener> selectionListeners = new HashSet<>();

        private PivotTableBaseTable(LNTreeTable pTreeTable, PivotTableConfiguration pConfiguration)
        {
            this.treeTable = pTreeTable;
            // The expanded-nodes controller supplies the visible row count and is where this
            // object listens for selection and expansion changes.
            this.expandedNodesController = new LNExpandedNodesController(pTreeTable);
            expandedNodesController.addSelectionListener(this);
            expandedNodesController.addExpansionListener(this);
            // Drilling down or going up changes the shown columns, so listeners receive the
            // current selection again.
            pTreeTable.getModel().addTreeTableModelListener(e -> notifySelectionChanged(LNTableSelection.EMPTY, getSelection()));
            this.configuration = pConfiguration;
        }

        @Override
        public void addSelectionListener(TableSelectionListener pListener)
        {
            selectionListeners.add(pListener);
        }

        @Override
        public LNTableSelection getSelection()
        {
            return toTableSelection(treeTable.getSelectionModel().getSelection());
        }

        @Override
        public int getOriginalTableColumnIndex(int pColumnIndex)
        {
            // Identical
            return pColumnIndex;
        }

        @Override
        public DashboardDataKey getRowTableKey()
        {
            return configuration.getRowTableNodeKey();
        }

        @Override
        public DashboardDataKey getColumnTableKey()
        {
            return configuration.getColumnTableNodeKey();
        }

        @Override
        public int getVisibleRowCount()
        {
            // The row count comes from the expanded-nodes controller, not from the model.
            return expandedNodesController.getRowCount();
        }

        @Override
        public int getVisibleColumnCount()
        {
            return treeTable.getModel().getColumnCount();
        }

        /**
         * Finds the tree node shown at the visible row through column 0, takes the value of its
         * ScriptTableTreeViewModel.TreeNode data item, and returns the first source row whose
         * primary key equals it, or -1 when none matches.
         */
        @Override
        public int getRowIndexInSourceTable(ListBasedTable<? extends Row> pSourceTable,
                                            int pVisibleRow)
        {
            final var lnTableCell = new LNTableCell(pVisibleRow, 0);
            final Object node = treeTable.toLNTreeTableCell(lnTableCell).getNode();
            return findRowIndex(pSourceTable,
                                ((ScriptTableTreeViewModel.TreeNode) treeTable.getModel().getDataItem(node, 0)).getValue());
        }

        @Override
        public int getColumnIndexInSourceTable(ListBasedTable<? extends Row> pSourceTable,
                                               int pVisibleColumn)
        {
            // Column 0 holds the tree labels, so only columns 1 to count minus 1 map to source
            // rows; for example, with 4 columns visible column 3 is looked up, while 0 or 4 return
            // -1.
            if (pVisibleColumn > 0 && pVisibleColumn < treeTable.getModel().getColumnCount())
            {
                final Object columnLabel = treeTable.getModel().getColumnLabel(pVisibleColumn, 0);
                // The key comes from header row 0; a label that is not a PivotColumnLabel is
                // searched with a null key.
                return findRowIndex(pSourceTable, columnLabel instanceof PivotColumnLabel ? ((PivotColumnLabel) columnLabel).getKeyData() : null);
            }
            return -1;
        }

        /**
         * Linear scan over all rows that compares the primary key column with Util.equals and
         * returns the first matching index, or -1 when no row matches.
         */
        private static int findRowIndex(ListBasedTable<? extends Row> pSourceTable, Data pKeyData)
        {
            final var primaryKeyColumn = TableBuilder.getPrimaryKeyColumnIndex(pSourceTable.getTableDefinition());
            for (int i = 0; i < pSourceTable.getRowList().size(); i++)
            {
                if (Util.equals(pKeyData, pSourceTable.getRowList().get(i).getColumnData(primaryKeyColumn)))
                {
                    return i;
                }
            }
            return -1;
        }

        /**
         * Nothing is vetoed, so every selection change proceeds.
         */
        @Override
        public void selectionWillChange(LNTreeTableSelectionEvent pE) throws SelectionVetoException
        {

        }

        @Override
        public void selectionChanged(LNTreeTableSelectionEvent pE)
        {
            notifySelectionChanged(toTableSelection(pE.getOldSelection()),
                                   toTableSelection(pE.getNewSelection()));
        }

        @Override
        public void treeExpanded(TreeExpansionEvent e)
        {
            // Expanding changes which rows are visible, so listeners receive the current selection
            // again; collapsing below does the same.
            notifySelectionChanged(LNTableSelection.EMPTY, getSelection());
        }

        @Override
        public void treeCollapsed(TreeExpansionEvent e)
        {
            notifySelectionChanged(LNTableSelection.EMPTY, getSelection());
        }

        /**
         * Each registered listener receives the new selection.
         */
        private void notifySelectionChanged(LNTableSelection pOldSelection, LNTableSelection pNewSelection)
        {
            for (TableSelectionListener selectionListener : selectionListeners)
            {
                selectionListener.selectionChanged(pNewSelection);
            }
        }

        /**
         * Converts a tree table selection into a flat table selection relative to this tree table.
         */
        private LNTableSelection toTableSelection(LNTreeTableSelection pTreeTableSelection)
        {
            return DefaultLNTreeTableSelectionModel.toLNTableSelection(treeTable, pTreeTableSelection,
                                                                       false);
        }
    }
}
