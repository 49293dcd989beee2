// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.LNTreeTable: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import com.calnolio.lisa.widgets.table.LNCellContentFormatter;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNTableCell;
import com.calnolio.ui_scaling.service.UIScalingManagerService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import ln.base_data.Data;
import ln.base_data.locale.DisplayDataFormatContextManager;

import org.jetbrains.annotations.Nullable;

/**
 * A tree table: a {@link JTable} whose first column is drawn by a {@link JTree} that shares the
 * table's rows. Model, formats and user reactions come from a {@link LNTreeTableModel}, a
 * {@link NodeFormatModel} and a {@link DefaultLNTreeTableControlModel}; the column label rows
 * form the table header.
 */
public class LNTreeTable extends JPanel {

	private static final int ROW_HEIGHT = 20;
	private static final int MAX_AUTO_WIDTH = 400;

	private LNTreeTableModel model;
	private NodeFormatModel formatModel = new NodeFormatModel();
	private DefaultLNTreeTableControlModel controlModel = new DefaultLNTreeTableControlModel();
	private final DefaultLNTreeTableSelectionModel selectionModel = new DefaultLNTreeTableSelectionModel();
	private final TreeColumn tree = new TreeColumn();
	private final Rows rows = new Rows();
	private final JTable table;
	private final JScrollPane scrollPane;
	private final LNTreeTableModelListener modelListener = this::modelChanged;
	private boolean autoCalcPreferredColumnWidth;
	private boolean syncing;
	private boolean toggledOnPress;
	private int[] baseWidths = new int[0];

	public LNTreeTable() {
		super(new BorderLayout());
		table = new JTable(rows) {
			@Override
			public TableCellRenderer getCellRenderer(final int row, final int column) {
				return (column == 0) ? tree : super.getCellRenderer(row, column);
			}
		};
		table.setDefaultRenderer(Object.class, new ValueRenderer());
		table.setRowHeight(ROW_HEIGHT);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		table.setFillsViewportHeight(true);
		tree.setRowHeight(ROW_HEIGHT);
		tree.setShowsRootHandles(true);
		tree.setCellRenderer(new NodeRenderer());
		tree.addTreeExpansionListener(new TreeExpansionListener() {
			@Override
			public void treeExpanded(final TreeExpansionEvent event) {
				rowsChanged();
			}

			@Override
			public void treeCollapsed(final TreeExpansionEvent event) {
				rowsChanged();
			}
		});
		table.getSelectionModel().addListSelectionListener(this::tableSelectionChanged);
		table.getColumnModel().getSelectionModel().addListSelectionListener(this::tableSelectionChanged);
		selectionModel.addSelectionListener(new LNTreeTableSelectionListener() {
			@Override
			public void selectionWillChange(final LNTreeTableSelectionEvent event) {
			}

			@Override
			public void selectionChanged(final LNTreeTableSelectionEvent event) {
				showSelection();
			}
		});
		installMouseHandling();
		table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "lnInteract");
		table.getActionMap().put("lnInteract", new AbstractAction() {
			@Override
			public void actionPerformed(final ActionEvent e) {
				final int row = table.getSelectedRow();
				if (row >= 0) {
					interact(LNTreeTableUserInteractionEvent.TYPE_KEY_ENTER, new LNTreeTableCell(getNodeForRow(row), Math.max(0, table.getSelectedColumn())));
				}
			}
		});
		scrollPane = new JScrollPane(table);
		scrollPane.getViewport().addComponentListener(new ComponentAdapter() {
			@Override
			public void componentResized(final ComponentEvent e) {
				fillWidth();
			}
		});
		add(scrollPane, BorderLayout.CENTER);
		setModel(new DefaultLNTreeTableModel(new DefaultMutableTreeNode()));
	}

	public LNTreeTableModel getModel() {
		return model;
	}

	public void setModel(final LNTreeTableModel model) {
		final LNTreeTableModel oldModel = this.model;
		if (oldModel != null) {
			oldModel.removeTreeTableModelListener(modelListener);
		}
		this.model = model;
		tree.setModel(model);
		model.addTreeTableModelListener(modelListener);
		selectionModel.setSelection(LNTreeTableSelection.EMPTY);
		structureChanged();
		firePropertyChange("model", oldModel, model);
	}

	public void setFormatModel(final NodeFormatModel formatModel) {
		this.formatModel = formatModel;
		table.setShowGrid(formatModel.isShowGrid());
		applyColumnWidths();
		repaint();
	}

	public void setControlModel(final DefaultLNTreeTableControlModel controlModel) {
		this.controlModel = controlModel;
	}

	public DefaultLNTreeTableSelectionModel getSelectionModel() {
		return selectionModel;
	}

	public void setRootVisible(final boolean visible) {
		tree.setRootVisible(visible);
		expandRoot();
		rowsChanged();
	}

	/** Whether the column widths follow the content (up to 400 pixels) instead of the format model. */
	public void setAutoCalcPreferredColumnWidth(final boolean autoCalc) {
		autoCalcPreferredColumnWidth = autoCalc;
		applyColumnWidths();
	}

	/** The tree drawing the first column; its rows are the table rows. */
	public JTree getTree() {
		return tree;
	}

	public JTable getTable() {
		return table;
	}

	/** The number of rows shown now (column label rows not counted). */
	public int getRowCount() {
		return tree.getRowCount();
	}

	/** The node of a shown row, null for a row out of range. */
	@Nullable
	public Object getNodeForRow(final int row) {
		final TreePath path = (row < 0) ? null : tree.getPathForRow(row);
		return (path == null) ? null : path.getLastPathComponent();
	}

	/** The row showing the node, -1 when it is not shown. */
	public int getRowForNode(final Object node) {
		return tree.getRowForPath(getPath(node));
	}

	/** The path from the root to the node, following {@link LNTreeTableModel#getParent}. */
	public TreePath getPath(final Object node) {
		final Deque<Object> path = new ArrayDeque<>();
		for (Object current = node; current != null; current = model.getParent(current)) {
			path.addFirst(current);
		}
		return new TreePath(path.toArray());
	}

	public LNTreeTableCell toLNTreeTableCell(final LNTableCell cell) {
		return new LNTreeTableCell(getNodeForRow(cell.getRow()), cell.getColumn());
	}

	public boolean isExpanded(final Object node) {
		return tree.isExpanded(getPath(node));
	}

	public void setExpanded(final Object node, final boolean expanded) {
		if (expanded) {
			tree.expandPath(getPath(node));
		} else {
			tree.collapsePath(getPath(node));
		}
	}

	/** Opens every node. */
	public void expandAll() {
		for (int row = 0; row < tree.getRowCount(); row++) {
			tree.expandRow(row);
		}
	}

	/** Closes every node but the root. */
	public void collapseAll() {
		for (int row = tree.getRowCount() - 1; row >= 0; row--) {
			final TreePath path = tree.getPathForRow(row);
			if (path.getPathCount() > 1) {
				tree.collapsePath(path);
			}
		}
		expandRoot();
	}

	/** The display text of a cell value: data values in the display format. */
	static String toDisplayText(@Nullable final Object value) {
		if (value == null) {
			return "";
		}
		return (value instanceof Data) ? DisplayDataFormatContextManager.toDisplayString((Data) value) : String.valueOf(value);
	}

	private void modelChanged(final LNTreeTableModelEvent event) {
		if (event.getType() == LNTreeTableModelEvent.Type.TOTAL_RESET) {
			structureChanged();
		} else {
			rowsChanged();
		}
	}

	private void structureChanged() {
		expandRoot();
		syncing = true;
		try {
			rows.fireTableStructureChanged();
		} finally {
			syncing = false;
		}
		final int labelRows = model.getColumnLabelRowCount();
		scrollPane.setColumnHeaderView(labelRows == 0 ? null : table.getTableHeader());
		applyColumnWidths();
		selectionModel.setSelection(keepShown(selectionModel.getSelection()));
		showSelection();
	}

	private void rowsChanged() {
		syncing = true;
		try {
			rows.fireTableDataChanged();
		} finally {
			syncing = false;
		}
		showSelection();
		if (autoCalcPreferredColumnWidth) {
			applyColumnWidths();
		}
	}

	private void expandRoot() {
		final Object root = model.getRoot();
		if (root != null && !model.isLeaf(root)) {
			tree.expandPath(new TreePath(root));
		}
	}

	private LNTreeTableSelection keepShown(final LNTreeTableSelection selection) {
		final List<LNTreeTableCell> cells = new ArrayList<>();
		for (final LNTreeTableCell cell : selection.getCells()) {
			if (cell.getColumn() < model.getColumnCount() && getRowForNode(cell.getNode()) >= 0) {
				cells.add(cell);
			}
		}
		return new LNTreeTableSelection(cells);
	}

	/** Puts the selection model's cells into the table (and the tree) without echo. */
	private void showSelection() {
		syncing = true;
		try {
			table.clearSelection();
			for (final LNTreeTableCell cell : selectionModel.getSelection().getCells()) {
				final int row = (cell.getNode() instanceof ColumnLabelRow) ? -1 : getRowForNode(cell.getNode());
				if (row >= 0) {
					table.addRowSelectionInterval(row, row);
					if (cell.getColumn() < table.getColumnCount()) {
						table.getColumnModel().getSelectionModel().addSelectionInterval(cell.getColumn(), cell.getColumn());
					}
				}
			}
			tree.setSelectionRows(table.getSelectedRows());
		} finally {
			syncing = false;
		}
		table.repaint();
	}

	private void tableSelectionChanged(final ListSelectionEvent event) {
		if (syncing || event.getValueIsAdjusting()) {
			return;
		}
		final int column = Math.max(0, table.getSelectedColumn());
		final List<LNTreeTableCell> cells = new ArrayList<>();
		for (final int row : table.getSelectedRows()) {
			cells.add(new LNTreeTableCell(getNodeForRow(row), column));
		}
		// A vetoed change leaves the model as it was; showSelection puts it back into the table.
		// (A taken change is shown by the model's listener; redrawing here would drop the column
		// JTable selects before the row.)
		if (!selectionModel.setSelection(new LNTreeTableSelection(cells))) {
			showSelection();
		}
	}

	private void interact(final int type, final LNTreeTableCell cell) {
		controlModel.userInteracted(new LNTreeTableUserInteractionEvent(this, type, cell));
	}

	private void installMouseHandling() {
		final MouseAdapter cellMouse = new MouseAdapter() {
			@Override
			public void mousePressed(final MouseEvent e) {
				toggledOnPress = false;
				final int row = table.rowAtPoint(e.getPoint());
				if (row >= 0 && table.columnAtPoint(e.getPoint()) == 0) {
					final Rectangle cellRect = table.getCellRect(row, 0, true);
					final TreePath path = tree.getPathForRow(row);
					final Rectangle bounds = tree.getPathBounds(path);
					if (bounds != null && e.getX() - cellRect.x < bounds.x && !model.isLeaf(path.getLastPathComponent())) {
						if (tree.isExpanded(path)) {
							tree.collapsePath(path);
						} else {
							tree.expandPath(path);
						}
						toggledOnPress = true;
					}
				}
			}

			@Override
			public void mouseClicked(final MouseEvent e) {
				final LNTreeTableCell cell = cellAt(e);
				if (cell != null && !(toggledOnPress && e.getSource() == table)) {
					interact(e.getClickCount() >= 2 ? LNTreeTableUserInteractionEvent.TYPE_DOUBLE_CLICK : LNTreeTableUserInteractionEvent.TYPE_SINGLE_CLICK, cell);
				}
			}

			@Override
			public void mouseMoved(final MouseEvent e) {
				final LNTreeTableCell cell = cellAt(e);
				((Component) e.getSource()).setCursor((cell != null && controlModel.isSingleClickInteractable(cell))
					? Cursor.getPredefinedCursor(Cursor.HAND_CURSOR) : Cursor.getDefaultCursor());
			}
		};
		table.addMouseListener(cellMouse);
		table.addMouseMotionListener(cellMouse);
		final JTableHeader header = table.getTableHeader();
		header.addMouseListener(cellMouse);
		header.addMouseMotionListener(cellMouse);
		table.getColumnModel().addColumnModelListener(new TableColumnModelListener() {
			@Override
			public void columnMarginChanged(final ChangeEvent e) {
				final TableColumn resized = header.getResizingColumn();
				if (!syncing && resized != null) {
					formatModel.setColumnWidth(resized.getModelIndex(), resized.getWidth());
				}
			}

			@Override
			public void columnAdded(final TableColumnModelEvent e) {
			}

			@Override
			public void columnRemoved(final TableColumnModelEvent e) {
			}

			@Override
			public void columnMoved(final TableColumnModelEvent e) {
			}

			@Override
			public void columnSelectionChanged(final ListSelectionEvent e) {
			}
		});
	}

	/** The cell under the mouse: a node cell in the table, a {@link ColumnLabelRow} cell in the header. */
	@Nullable
	private LNTreeTableCell cellAt(final MouseEvent e) {
		if (e.getSource() instanceof JTableHeader) {
			final int column = table.columnAtPoint(e.getPoint());
			final int labelRows = model.getColumnLabelRowCount();
			final int height = Math.max(1, table.getTableHeader().getHeight());
			return (column < 0 || labelRows == 0) ? null : new LNTreeTableCell(new ColumnLabelRow(Math.min(labelRows - 1, e.getY() * labelRows / height)), column);
		}
		final int row = table.rowAtPoint(e.getPoint());
		final int column = table.columnAtPoint(e.getPoint());
		return (row < 0 || column < 0) ? null : new LNTreeTableCell(getNodeForRow(row), column);
	}

	/** Widths from the format model or, when auto calculating, from the content. */
	private void applyColumnWidths() {
		final int count = table.getColumnCount();
		baseWidths = new int[count];
		for (int column = 0; column < count; column++) {
			baseWidths[column] = autoCalcPreferredColumnWidth
				? contentWidth(column)
				: formatModel.getColumnWidth(column, UIScalingManagerService.getDefaultUIScaleContext());
		}
		final double share = formatModel.getTreeColumnShare();
		if (count > 0 && share > 0 && scrollPane != null && scrollPane.getViewport().getWidth() > 0 && !autoCalcPreferredColumnWidth) {
			baseWidths[0] = (int) (scrollPane.getViewport().getWidth() * Math.min(1.0, share));
		}
		fillWidth();
	}

	/** Gives the width the columns leave free to the format model's resize column. */
	private void fillWidth() {
		if (baseWidths.length != table.getColumnCount()) {
			return;
		}
		int total = 0;
		for (final int width : baseWidths) {
			total += width;
		}
		final int spare = (scrollPane == null) ? 0 : Math.max(0, scrollPane.getViewport().getWidth() - total);
		final int resizeColumn = baseWidths.length == 0 ? -1 : formatModel.getResizeColumnIndex(baseWidths.length - 1);
		syncing = true;
		try {
			for (int column = 0; column < baseWidths.length; column++) {
				final int width = baseWidths[column] + (column == resizeColumn ? spare : 0);
				table.getColumnModel().getColumn(column).setPreferredWidth(width);
				table.getColumnModel().getColumn(column).setWidth(width);
			}
		} finally {
			syncing = false;
		}
	}

	private int contentWidth(final int column) {
		int width = 40;
		if (column == 0) {
			width = Math.max(width, tree.getPreferredSize().width + 8);
		} else {
			for (int row = 0; row < table.getRowCount(); row++) {
				final Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
				width = Math.max(width, c.getPreferredSize().width + 8);
			}
		}
		final Component header = table.getTableHeader().getDefaultRenderer()
			.getTableCellRendererComponent(table, rows.getColumnName(column), false, false, -1, column);
		return Math.min(MAX_AUTO_WIDTH, Math.max(width, header.getPreferredSize().width + 8));
	}

	/** The table rows: the rows the tree shows. */
	private final class Rows extends AbstractTableModel {
		@Override
		public int getRowCount() {
			return tree.getRowCount();
		}

		@Override
		public int getColumnCount() {
			return (model == null) ? 0 : model.getColumnCount();
		}

		@Override
		public Object getValueAt(final int row, final int column) {
			final Object node = getNodeForRow(row);
			return (node == null) ? null : model.getDataItem(node, column);
		}

		/** The column's labels, one line per label row. */
		@Override
		public String getColumnName(final int column) {
			final int labelRows = (model == null) ? 0 : model.getColumnLabelRowCount();
			if (labelRows == 0) {
				return "";
			}
			final StringBuilder text = new StringBuilder("<html><center>");
			for (int row = 0; row < labelRows; row++) {
				text.append(row == 0 ? "" : "<br>").append(escape(toDisplayText(model.getColumnLabel(column, row))).replaceFirst("^$", "&nbsp;"));
			}
			return text.append("</center></html>").toString();
		}

		private String escape(final String text) {
			return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		}
	}

	/** The tree as renderer of column 0: it paints itself shifted to the rendered row. */
	private final class TreeColumn extends JTree implements TableCellRenderer {
		private int visibleRow;

		private TreeColumn() {
			super(new DefaultMutableTreeNode());
			setOpaque(true);
		}

		@Override
		public void setBounds(final int x, final int y, final int w, final int h) {
			super.setBounds(x, 0, w, (table == null) ? h : table.getHeight());
		}

		@Override
		public void paint(final Graphics g) {
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		@Override
		public Component getTableCellRendererComponent(final JTable t, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
			setBackground(isSelected ? t.getSelectionBackground() : t.getBackground());
			visibleRow = row;
			return this;
		}
	}

	/** Draws the tree nodes with the format model's icon, colour and weight. */
	private final class NodeRenderer extends DefaultTreeCellRenderer {
		@Override
		public Component getTreeCellRendererComponent(final JTree t, final Object node, final boolean selected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
			final Object value = (node == null || model == null) ? null : model.getDataItem(node, 0);
			super.getTreeCellRendererComponent(t, formatText(node, value, 0, selected), selected, expanded, leaf, row, hasFocus);
			final Icon icon = formatModel.getIcon(node);
			if (icon != null) {
				setIcon(icon);
			}
			final LNCellFormat format = formatModel.getCellFormat(node, 0, selected);
			if (!selected && format != null && format.getForeground() != null) {
				setForeground(format.getForeground());
			}
			setFont(t.getFont().deriveFont(formatModel.isBold(node) ? Font.BOLD : Font.PLAIN));
			return this;
		}
	}

	/** Draws the other cells: text through the cell format's content formatter, else the display text. */
	private final class ValueRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(final JTable t, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
			final Object node = getNodeForRow(row);
			super.getTableCellRendererComponent(t, formatText(node, value, column, isSelected), isSelected, hasFocus, row, column);
			final LNCellFormat format = formatModel.getCellFormat(node, column, isSelected);
			if (!isSelected && format != null) {
				setForeground(format.getForeground() != null ? format.getForeground() : t.getForeground());
				setBackground(format.getBackground() != null ? format.getBackground() : t.getBackground());
			}
			setHorizontalAlignment(formatModel.getHorizontalAlignment(column));
			setFont(t.getFont().deriveFont(formatModel.isBold(node) ? Font.BOLD : Font.PLAIN));
			return this;
		}
	}

	private String formatText(final Object node, final Object value, final int column, final boolean selected) {
		final LNCellFormat format = formatModel.getCellFormat(node, column, selected);
		final LNCellContentFormatter formatter = (format == null) ? null : format.getCellContentFormatter();
		return (formatter != null) ? formatter.toString(value) : toDisplayText(value);
	}
}
