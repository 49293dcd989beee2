// Stand-in for the framework class com.calnolio.lisa.report.SimpleTableReportViewer: only the members this project calls.
package com.calnolio.lisa.report;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import com.calnolio.lisa.widgets.table.DefaultLNTableSelectionModel;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNTable;
import com.calnolio.lisa.widgets.table.LNTableCellRange;
import com.calnolio.lisa.widgets.table.LNTableCell;
import com.calnolio.lisa.widgets.table.LNTableSelection;
import com.calnolio.lisa.widgets.table.LNTableSelectionListener;
import com.calnolio.lisa.widgets.table.LNTableSelectionModel;
import com.calnolio.lisa.widgets.table.LNTableUserInteractionEvent;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.ParameterCategory;
import ln.base_data.locale.DisplayDataFormatContextManager;

/**
 * Shows a {@link SimpleTableReport} read-only in a table. A click on a column label sorts by that
 * column (ascending, then descending), through the row sort handler if one is set; values the
 * hyperlink handler accepts are shown as links and activated by a click.
 */
public class SimpleTableReportViewer extends JPanel {

	/** Decides which cell values are links and what a click on one does. */
	public interface HyperlinkHandler {
		boolean isHyperlink(@Nullable Object value);

		void hyperlinkActivated(@NotNull Component source, @Nullable Object value);
	}

	private SimpleTableReport report = new SimpleTableReport();
	private SimpleTableReport.Row[] viewRows = new SimpleTableReport.Row[0];
	private final ReportTableModel tableModel = new ReportTableModel();
	private final LNTable table = new LNTable(tableModel);
	private final LNTableSelectionModel selectionModel;
	@Nullable
	private HyperlinkHandler hyperlinkHandler;
	@Nullable
	private SimpleTableReportCellHandler cellHandler;
	@Nullable
	private SimpleTableReportRowSortHandler rowSortHandler;
	private int sortColumn = -1;
	private boolean sortDescending;

	public SimpleTableReportViewer() {
		super(new BorderLayout());
		table.setUsable(false);
		table.getTableHeader().setReorderingAllowed(false);
		table.setCellSource(this::getCellFormat);
		table.setInteractionHandler(this::interacted);
		selectionModel = new DefaultLNTableSelectionModel(table);
		TableCellRenderer headerRenderer = table.getTableHeader().getDefaultRenderer();
		// The sorted column shows its direction beside its label.
		table.getTableHeader().setDefaultRenderer((JTable t, Object value, boolean selected, boolean focus, int row, int column) -> {
			Component c = headerRenderer.getTableCellRendererComponent(t, value, selected, focus, row, column);
			if (c instanceof JLabel label) {
				boolean sorted = column >= 0 && t.convertColumnIndexToModel(column) == sortColumn;
				label.setText(String.valueOf(value) + (sorted ? (sortDescending ? " \u25bc" : " \u25b2") : ""));
			}
			return c;
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/**
	 * Shows a report.
	 *
	 * @param keepSelection true to select the rows with the same keys again
	 */
	public void setSimpleTable(@NotNull SimpleTableReport report, boolean keepSelection) {
		Set<Object> selectedKeys = keepSelection ? new HashSet<>(getSelectedRowKeys()) : Set.of();
		boolean structureChanged = report.getColumnCount() != this.report.getColumnCount();
		this.report = report;
		viewRows = report.getRows().toArray(new SimpleTableReport.Row[0]);
		if (sortColumn >= report.getColumnCount()) {
			sortColumn = -1;
		}
		sortRows();
		selectionModel.clearSelection(true);
		if (structureChanged) {
			tableModel.fireTableStructureChanged();
		} else {
			tableModel.fireTableDataChanged();
		}
		if (cellHandler != null && cellHandler.isAutoCalcPreferredColumnWidth()) {
			calcPreferredColumnWidths();
		}
		setSelectedRowKeys(selectedKeys);
	}

	public void setHyperlinkHandler(@Nullable HyperlinkHandler hyperlinkHandler) {
		this.hyperlinkHandler = hyperlinkHandler;
		table.repaint();
	}

	public void setCellEditorHandler(@Nullable SimpleTableReportCellHandler cellHandler) {
		this.cellHandler = cellHandler;
		table.repaint();
	}

	public void setSimpleTableReportRowSortHandler(@Nullable SimpleTableReportRowSortHandler rowSortHandler) {
		this.rowSortHandler = rowSortHandler;
	}

	public void setSelectionPolicy(int selectionPolicy) {
		selectionModel.setSelectionPolicy(selectionPolicy);
	}

	@NotNull
	public AbstractTableModel getTableModel() {
		return tableModel;
	}

	public int getRowCount() {
		return viewRows.length;
	}

	/** @return the key of the report row shown in a view row. */
	@Nullable
	public Object getRowKey(int viewRowIndex) {
		return viewRows[viewRowIndex].getKey();
	}

	@NotNull
	public LNTableSelection getSelection() {
		return selectionModel.getSelection();
	}

	public void addSelectionListener(@NotNull LNTableSelectionListener listener) {
		selectionModel.addSelectionListener(listener);
	}

	public void removeSelectionListener(@NotNull LNTableSelectionListener listener) {
		selectionModel.removeSelectionListener(listener);
	}

	/** @return the keys of the selected rows, in view order. */
	@NotNull
	public List<Object> getSelectedRowKeys() {
		List<Object> keys = new ArrayList<>();
		for (int row : getSelection().getSelectedRows()) {
			if (row >= 0 && row < viewRows.length) {
				keys.add(viewRows[row].getKey());
			}
		}
		return keys;
	}

	/** Selects the whole rows whose keys are given. */
	public void setSelectedRowKeys(@NotNull Set<?> keys) {
		List<LNTableCellRange> ranges = new ArrayList<>();
		int lastColumn = Math.max(0, report.getColumnCount() - 1);
		for (int i = 0; i < viewRows.length; i++) {
			if (keys.contains(viewRows[i].getKey())) {
				ranges.add(new LNTableCellRange(new LNTableCell(i, 0), new LNTableCell(i, lastColumn)));
			}
		}
		selectionModel.setSelection(ranges.isEmpty() ? LNTableSelection.EMPTY : new LNTableSelection(ranges.toArray(new LNTableCellRange[0])), true, false);
	}

	private void interacted(LNTableUserInteractionEvent event) {
		LNTableCell cell = event.getTableContext().getInteractedCell();
		if (event.getType() != LNTableUserInteractionEvent.SINGLE_CLICK) {
			return;
		}
		if (cell.isColumnLabel()) {
			sortBy(cell.getColumn());
		} else if (hyperlinkHandler != null && cell.getRow() < viewRows.length) {
			Object value = viewRows[cell.getRow()].getValue(cell.getColumn());
			if (hyperlinkHandler.isHyperlink(value)) {
				hyperlinkHandler.hyperlinkActivated(this, value);
			}
		}
	}

	/** Sorts by a column: ascending first, descending on the next click on the same column. */
	private void sortBy(int column) {
		if (rowSortHandler != null && !rowSortHandler.isSortable(column)) {
			return;
		}
		Set<Object> selectedKeys = new HashSet<>(getSelectedRowKeys());
		sortDescending = column == sortColumn && !sortDescending;
		sortColumn = column;
		sortRows();
		tableModel.fireTableDataChanged();
		table.getTableHeader().repaint();
		setSelectedRowKeys(selectedKeys);
	}

	private void sortRows() {
		if (sortColumn < 0) {
			return;
		}
		if (rowSortHandler != null) {
			rowSortHandler.sortRows(viewRows, sortColumn, report.getColumn(sortColumn), sortDescending);
		} else {
			Comparator<SimpleTableReport.Row> comparator = Comparator.comparing(r -> r.getValue(sortColumn), SimpleTableReportViewer::compareValues);
			Arrays.sort(viewRows, sortDescending ? comparator.reversed() : comparator);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compareValues(@Nullable Object a, @Nullable Object b) {
		if (a == null || b == null) {
			return a == b ? 0 : a == null ? 1 : -1;
		}
		if (a instanceof Comparable && a.getClass() == b.getClass()) {
			return ((Comparable) a).compareTo(b);
		}
		return DisplayDataFormatContextManager.getDataFormatContext().compareNaturalLanguageText(displayText(a), displayText(b));
	}

	private static String displayText(Object value) {
		return value instanceof Data data ? LNSwingUtilities.toDisplayString(data) : String.valueOf(value);
	}

	@NotNull
	private LNCellFormat getCellFormat(int row, int column) {
		LNCellFormat format = new LNCellFormat();
		format.setEditable(false);
		if (row >= viewRows.length || column >= report.getColumnCount()) {
			return format;
		}
		Object value = viewRows[row].getValue(column);
		if (value instanceof Number || value instanceof Data data && data.getDataType().getCategory() == ParameterCategory.NUMBER) {
			format.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		// The reports here are flat: no row has a parent row.
		Object parentRow = null;
		Object columnKey = report.getColumn(column).getKey();
		if (cellHandler != null) {
			cellHandler.enhanceFormat(row, column, format, parentRow, columnKey);
		}
		if (hyperlinkHandler != null && hyperlinkHandler.isHyperlink(value)) {
			format.setForeground(Color.BLUE);
			if (cellHandler != null) {
				cellHandler.enhanceHyperlinkFormat(row, column, format, parentRow, columnKey, (byte) 0);
			}
		}
		return format;
	}

	private void calcPreferredColumnWidths() {
		for (int c = 0; c < table.getColumnCount(); c++) {
			TableColumn column = table.getColumnModel().getColumn(c);
			Component header = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, column.getHeaderValue(), false, false, -1, c);
			int width = header.getPreferredSize().width;
			for (int r = 0; r < table.getRowCount(); r++) {
				Component cell = table.prepareRenderer(table.getCellRenderer(r, c), r, c);
				width = Math.max(width, cell.getPreferredSize().width);
			}
			column.setPreferredWidth(width + 8);
		}
	}

	/** The report rows in view order. */
	private final class ReportTableModel extends AbstractTableModel {
		@Override
		public int getRowCount() {
			return viewRows.length;
		}

		@Override
		public int getColumnCount() {
			return report.getColumnCount();
		}

		@Override
		public String getColumnName(int column) {
			return LNSwingUtilities.toDisplayString(report.getColumn(column).getLabel());
		}

		@Override
		public Object getValueAt(int row, int column) {
			return viewRows[row].getValue(column);
		}

		@Override
		public boolean isCellEditable(int row, int column) {
			return false;
		}
	}
}
