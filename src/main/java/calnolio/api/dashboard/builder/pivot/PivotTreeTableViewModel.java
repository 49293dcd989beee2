package calnolio.api.dashboard.builder.pivot;

import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.widgets.treetable.AbstractLNTreeTableViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.modeling.table.ColumnDefinition;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;
import ln.base_data.num.Int32;
import ln.base_data.other.Bool;
import ln.base_data.other.RowFormat;
import ln.base_data.other.Symbol;
import ln.base_data.other.Unknown;
import ln.base_data.text.Text;
import ln.base_util.Util;

import calnolio.api.dashboard.builder.BuilderUtil;
import calnolio.api.dashboard.builder.field_and_table.ScriptTableTreeViewModel;
import calnolio.api.dashboard.builder.field_and_table.TableBuilder;
import calnolio.api.dashboard.configuration.PivotTableConfiguration;
import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Tree table model of the pivot table. Column 0 is the tree of the row table, built from its LEVEL,
 * DISPLAY_NAME, SYMBOL and ROW_FORMAT columns; each node is a {@link ScriptTableTreeViewModel.TreeNode}
 * whose value is the row's primary key. The other columns are the elements of the current level of
 * the column table, which is a tree built the same way, labelled with {@link PivotColumnLabel}s. A
 * cell holds the value table's ValueID value of the row whose RowID and ColumnID are the keys of its
 * row and column, or null when there is none.
 * <p>
 * The model starts at the top level of the column tree; {@link #navigateDown(int)} shows the
 * children of a column, {@link #navigateUp()} the level of its parent. It is rebuilt whenever one of
 * the three tables changes. Each of these reports a TOTAL_RESET.
 */
public class PivotTreeTableViewModel extends AbstractLNTreeTableViewModel
{

    private final DashboardContext context;
    private final PivotTableConfiguration configuration;

    /** Root of the column tree; its children are the top level. */
    private ScriptTableTreeViewModel.TreeNode columnRoot;
    /** The column whose children are shown now; the column root at the top level. */
    private ScriptTableTreeViewModel.TreeNode currentColumnParent;
    /** The label of every column node, by identity. */
    private Map<ScriptTableTreeViewModel.TreeNode, PivotColumnLabel> columnLabels = new IdentityHashMap<>();
    /** Values by row key, then by column key. */
    private Map<Data, Map<Data, Data>> values = new HashMap<>();

    public PivotTreeTableViewModel(@NotNull DashboardContext pContext, @NotNull PivotTableConfiguration pConfiguration)
    {
        super(null);
        this.context = pContext;
        this.configuration = pConfiguration;
        modelRoot = load();

        final DataProvider dataProvider = pContext.getDataProvider();
        final DataProvider.DataProviderListener listener = (pOldValues, pNewValues) -> refresh();
        dataProvider.addDataProviderListener(pConfiguration.getRowTableNodeKey(), listener);
        dataProvider.addDataProviderListener(pConfiguration.getColumnTableNodeKey(), listener);
        dataProvider.addDataProviderListener(pConfiguration.getValueTableNodeKey(), listener);
    }

    /**
     * Whether the column has children to show: never for the tree column 0 or an index out of range.
     */
    public boolean canNavigateDown(int pColumn)
    {
        final ScriptTableTreeViewModel.TreeNode column = getColumnNode(pColumn);
        return column != null && !column.getChildren().isEmpty();
    }

    /**
     * Shows the children of the column as the columns; does nothing when {@link #canNavigateDown}
     * is false.
     */
    public void navigateDown(int pColumn)
    {
        if (canNavigateDown(pColumn))
        {
            currentColumnParent = getColumnNode(pColumn);
            fireTotalReset();
        }
    }

    /**
     * Whether a level above the shown one exists.
     */
    public boolean canNavigateUp()
    {
        return currentColumnParent != columnRoot && currentColumnParent.getParentNode() != null;
    }

    /**
     * Shows the level of the current columns' parent; does nothing at the top level.
     */
    public void navigateUp()
    {
        if (canNavigateUp())
        {
            currentColumnParent = currentColumnParent.getParentNode();
            fireTotalReset();
        }
    }

    @Override
    protected boolean setDataItem(Object pNode, int pColumn, Object pValue)
    {
        // The pivot is read-only.
        return false;
    }

    @Override
    public ScriptTableTreeViewModel.TreeNode getRoot()
    {
        return (ScriptTableTreeViewModel.TreeNode) super.getRoot();
    }

    @Override
    public Object getParent(Object pNode)
    {
        return ((ScriptTableTreeViewModel.TreeNode) pNode).getParentNode();
    }

    @Override
    public Object getChild(Object pParent, int pIndex)
    {
        return ((ScriptTableTreeViewModel.TreeNode) pParent).getChildren().get(pIndex);
    }

    @Override
    public int getChildCount(Object pParent)
    {
        return ((ScriptTableTreeViewModel.TreeNode) pParent).getChildren().size();
    }

    @Override
    public int getIndexOfChild(Object pParent, Object pChild)
    {
        // By identity: equal siblings are distinct rows.
        final List<ScriptTableTreeViewModel.TreeNode> children = ((ScriptTableTreeViewModel.TreeNode) pParent).getChildren();
        for (int i = 0; i < children.size(); i++)
        {
            if (children.get(i) == pChild)
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean isLeaf(Object pNode)
    {
        return getChildCount(pNode) == 0;
    }

    /**
     * Column 0 gives the node itself (its text is the display name); the other columns give the
     * value of the node's row and the column, or null.
     */
    @Override
    public Object getDataItem(Object pNode, int pColumn)
    {
        if (pColumn == 0)
        {
            return pNode;
        }
        final ScriptTableTreeViewModel.TreeNode column = getColumnNode(pColumn);
        if (column == null)
        {
            return null;
        }
        final Map<Data, Data> rowValues = values.get(((ScriptTableTreeViewModel.TreeNode) pNode).getValue());
        return rowValues == null ? null : rowValues.get(column.getValue());
    }

    @Override
    public int getColumnCount()
    {
        return 1 + currentColumnParent.getChildren().size();
    }

    /**
     * One row of column labels.
     */
    @Override
    public int getColumnLabelRowCount()
    {
        return 1;
    }

    /**
     * Columns from 1 on give their {@link PivotColumnLabel}. The tree column's label names the
     * column whose children are shown, and is empty at the top level.
     */
    @Override
    public Object getColumnLabel(int pColumn, int pRow)
    {
        if (pColumn == 0)
        {
            final PivotColumnLabel parentLabel = columnLabels.get(currentColumnParent);
            return parentLabel == null ? "" : parentLabel.toString();
        }
        return columnLabels.get(getColumnNode(pColumn));
    }

    @Nullable
    private ScriptTableTreeViewModel.TreeNode getColumnNode(int pColumn)
    {
        final List<ScriptTableTreeViewModel.TreeNode> columns = currentColumnParent.getChildren();
        return (pColumn > 0 && pColumn <= columns.size()) ? columns.get(pColumn - 1) : null;
    }

    /**
     * Rebuilds on the event thread, where the tree table reads the model.
     */
    private void refresh()
    {
        if (SwingUtilities.isEventDispatchThread())
        {
            // The shown level is kept when its column still exists, else the top level is shown.
            final Data currentColumnKey = currentColumnParent == columnRoot ? null : currentColumnParent.getValue();
            final ScriptTableTreeViewModel.TreeNode rowRoot = load();
            if (currentColumnKey != null)
            {
                for (Map.Entry<ScriptTableTreeViewModel.TreeNode, PivotColumnLabel> entry : columnLabels.entrySet())
                {
                    if (Util.equals(entry.getKey().getValue(), currentColumnKey) && !entry.getKey().getChildren().isEmpty())
                    {
                        currentColumnParent = entry.getKey();
                        break;
                    }
                }
            }
            setModelRoot(rowRoot);
        }
        else
        {
            SwingUtilities.invokeLater(this::refresh);
        }
    }

    /**
     * Reads the three tables: sets the column tree (at its top level) and the values, and returns
     * the root of the row tree.
     */
    private ScriptTableTreeViewModel.TreeNode load()
    {
        final DataProvider dataProvider = context.getDataProvider();

        final DataRowMetaData rowMetaData = configuration.getRowTableDataRowMetaData(context);
        final ScriptTableTreeViewModel.TreeNode rowRoot = buildTree(dataProvider.getTable(configuration.getRowTableNodeKey()), rowMetaData, null);

        final DataRowMetaData columnMetaData = configuration.getColumnTableDataRowMetaData(context);
        final Map<ScriptTableTreeViewModel.TreeNode, PivotColumnLabel> newColumnLabels = new IdentityHashMap<>();
        columnRoot = buildTree(dataProvider.getTable(configuration.getColumnTableNodeKey()), columnMetaData, newColumnLabels);
        columnLabels = newColumnLabels;
        currentColumnParent = columnRoot;

        values = loadValues(dataProvider.getTable(configuration.getValueTableNodeKey()),
                            configuration.getValueTableDataRowMetaData(context),
                            getPrimaryKeyType(rowMetaData), getPrimaryKeyType(columnMetaData));
        return rowRoot;
    }

    /**
     * Builds a tree from the rows in table order, as the table tree selection field does: a row's
     * node goes below the nearest node before it whose level is one less. A first row of level -1
     * is the root; otherwise a root without row is made, and later rows below level 0 count as level
     * 0. Missing hint columns give level 0, the key as display name, no symbol and the default row
     * format.
     *
     * @param pLabels when not null, receives a column label for each node made from a row
     */
    private static ScriptTableTreeViewModel.TreeNode buildTree(ListBasedTable<? extends Row> pTable, DataRowMetaData pMetaData,
                                                               @Nullable Map<ScriptTableTreeViewModel.TreeNode, PivotColumnLabel> pLabels)
    {
        final int primaryKeyIndex = getPrimaryKeyIndex(pMetaData);
        final int levelIndex = BuilderUtil.getColumnIndex(pMetaData, ColumnDefinition.Hint.LEVEL);
        final int displayNameIndex = BuilderUtil.getColumnIndex(pMetaData, ColumnDefinition.Hint.DISPLAY_NAME);
        final int symbolIndex = BuilderUtil.getColumnIndex(pMetaData, ColumnDefinition.Hint.SYMBOL);
        final int rowFormatIndex = BuilderUtil.getColumnIndex(pMetaData, ColumnDefinition.Hint.ROW_FORMAT);

        ScriptTableTreeViewModel.TreeNode root = null;
        ScriptTableTreeViewModel.TreeNode parentNode = null;
        for (int i = 0; i < pTable.getRowCount(); i++)
        {
            final Row row = pTable.getRow(i);
            final Data primaryKey = primaryKeyIndex < 0 ? Text.NIL : row.getColumnData(primaryKeyIndex);
            final Data displayName = displayNameIndex < 0 ? primaryKey : row.getColumnData(displayNameIndex);
            final Data symbol = symbolIndex < 0 ? Symbol.NIL : row.getColumnData(symbolIndex);
            final Data rowFormat = rowFormatIndex < 0 ? RowFormat.NIL : row.getColumnData(rowFormatIndex);
            int level = levelIndex < 0 ? 0 : getLevel(row.getColumnData(levelIndex));

            if (root == null && level < 0)
            {
                root = new ScriptTableTreeViewModel.TreeNode(-1, primaryKey, displayName, rowFormat, symbol, Bool.TRUE);
                parentNode = root;
                continue;
            }
            if (root == null)
            {
                root = createEmptyRoot();
                parentNode = root;
            }
            level = Math.max(0, level);
            final ScriptTableTreeViewModel.TreeNode node = new ScriptTableTreeViewModel.TreeNode(level, primaryKey, displayName, rowFormat, symbol, Bool.TRUE);
            BuilderUtil.addChild(parentNode, node);
            parentNode = node;
            if (pLabels != null)
            {
                pLabels.put(node, new PivotColumnLabel(primaryKey, displayName, i));
            }
        }
        return root == null ? createEmptyRoot() : root;
    }

    private static ScriptTableTreeViewModel.TreeNode createEmptyRoot()
    {
        return new ScriptTableTreeViewModel.TreeNode(-1, Unknown.NIL, Text.NIL, RowFormat.NIL, Symbol.NIL, Bool.FALSE);
    }

    /**
     * A NIL level counts as 0.
     */
    private static int getLevel(Data pLevel)
    {
        final Int32 level = Int32.TYPE.convert(pLevel);
        return level.isNIL() ? 0 : level.intValue();
    }

    /**
     * The value table by its RowID and ColumnID keys, converted to the key types of the row and
     * column tables so that they match the tree nodes' values. Rows without the named columns are
     * not read.
     */
    private Map<Data, Map<Data, Data>> loadValues(ListBasedTable<? extends Row> pValueTable, DataRowMetaData pMetaData,
                                                  @Nullable DataType<?> pRowKeyType, @Nullable DataType<?> pColumnKeyType)
    {
        final Map<Data, Map<Data, Data>> result = new HashMap<>();
        final int rowIdIndex = pMetaData.getColumnIndex(configuration.getRowID().stringValue());
        final int columnIdIndex = pMetaData.getColumnIndex(configuration.getColumnID().stringValue());
        final int valueIdIndex = pMetaData.getColumnIndex(configuration.getValueID().stringValue());
        if (rowIdIndex < 0 || columnIdIndex < 0 || valueIdIndex < 0)
        {
            return Collections.emptyMap();
        }
        for (final Row row : pValueTable.getRowList())
        {
            final Data rowKey = toKey(pRowKeyType, row.getColumnData(rowIdIndex));
            final Data columnKey = toKey(pColumnKeyType, row.getColumnData(columnIdIndex));
            result.computeIfAbsent(rowKey, key -> new HashMap<>()).put(columnKey, row.getColumnData(valueIdIndex));
        }
        return result;
    }

    /**
     * A key that cannot be converted is kept as it is, so it matches no node of another type.
     */
    private static Data toKey(@Nullable DataType<?> pKeyType, Data pKey)
    {
        if (pKeyType == null || pKey == null)
        {
            return pKey;
        }
        try
        {
            return pKeyType.convert(pKey);
        }
        catch (IllegalArgumentException ex)
        {
            return pKey;
        }
    }

    /**
     * The primary key column as the builders find it; -1 when the table has no columns.
     */
    private static int getPrimaryKeyIndex(DataRowMetaData pMetaData)
    {
        return pMetaData.getColumnCount() == 0 ? -1 : TableBuilder.getPrimaryKeyColumnIndex(pMetaData);
    }

    @Nullable
    private static DataType<?> getPrimaryKeyType(DataRowMetaData pMetaData)
    {
        final int index = getPrimaryKeyIndex(pMetaData);
        return index < 0 ? null : pMetaData.getDataColumn(index).getDataType();
    }
}
