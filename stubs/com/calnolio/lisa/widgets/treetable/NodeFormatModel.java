// Stand-in for the framework class com.calnolio.lisa.widgets.treetable.NodeFormatModel: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import com.calnolio.lisa.util.LookAndFeel;
import com.calnolio.lisa.util.Resources;
import com.calnolio.lisa.widgets.table.ColumnWidthContainer;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNCellFormatFactory;
import com.calnolio.ui_scaling.dto.UIScaleContext;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.SwingConstants;

import ln.base_data.IconService;
import ln.base_data.other.Symbol;

import org.jetbrains.annotations.Nullable;

/**
 * Says how a tree table shows its nodes: icons from {@link FormatableNode#getSymbol()}, colour and
 * weight from {@link FormatableNode#getRowFormatID()} (the {@code Resources.FORMAT_*} ids: the
 * folder formats are bold, the blue ones blue), alignment and column widths.
 */
public class NodeFormatModel {

	private final boolean showSymbols;
	private final boolean showGrid;
	private final boolean useRowFormats;
	private final int defaultColumnWidth;
	private final double treeColumnShare;
	private final Map<Integer, Integer> columnWidths = new HashMap<>();
	private boolean centerAlignmentFromColumn2;

	/** Symbols and row formats on, no grid, 150 pixel columns. */
	public NodeFormatModel() {
		this(true, false, true, 150, 0.0);
	}

	/**
	 * @param showSymbols        show the node symbols as icons
	 * @param showGrid           draw the table grid
	 * @param useRowFormats      colour and weight rows by their row format
	 * @param defaultColumnWidth width of a column no width was set for
	 * @param treeColumnShare    share (0..1) of the visible width the tree column gets at first; 0
	 *                           keeps its column width
	 */
	public NodeFormatModel(final boolean showSymbols, final boolean showGrid, final boolean useRowFormats, final int defaultColumnWidth, final double treeColumnShare) {
		this.showSymbols = showSymbols;
		this.showGrid = showGrid;
		this.useRowFormats = useRowFormats;
		this.defaultColumnWidth = defaultColumnWidth;
		this.treeColumnShare = treeColumnShare;
	}

	/**
	 * Maps the column the table proposes to take spare width (its last column) to the column that
	 * takes it; a negative result means none.
	 */
	public int getResizeColumnIndex(final int index) {
		return index;
	}

	/**
	 * The cell format of a node's cell: a non-editable left format coloured by the node's row
	 * format (the selection colours win when selected).
	 */
	public LNCellFormat getCellFormat(final Object node, final int column, final boolean isSelected) {
		final LNCellFormat format = LNCellFormatFactory.FORMAT_NONE_TRAVERSABLE_LEFT.cloneFormat();
		final Color foreground = getRowForeground(node);
		if (!isSelected && foreground != null) {
			format.setForeground(foreground);
		}
		return format;
	}

	public void setColumnWidth(final int column, final int width) {
		columnWidths.put(column, width);
	}

	public void setColumnWidth(final ColumnWidthContainer[] widths) {
		for (final ColumnWidthContainer width : widths) {
			setColumnWidth(width.getColumn(), width.getWidth());
		}
	}

	/** The set width of a column, else the default width, scaled. */
	public int getColumnWidth(final int column, final UIScaleContext scaleContext) {
		return scaleContext.scale(columnWidths.getOrDefault(column, defaultColumnWidth));
	}

	/** Whether the columns from the second on (all but the tree column) are centred. */
	public void setCenterAlignmentFromColumn2(final boolean center) {
		centerAlignmentFromColumn2 = center;
	}

	/** A {@link SwingConstants} alignment for the cells of the column. */
	public int getHorizontalAlignment(final int column) {
		return (centerAlignmentFromColumn2 && column >= 1) ? SwingConstants.CENTER : SwingConstants.LEADING;
	}

	public boolean isShowGrid() {
		return showGrid;
	}

	public double getTreeColumnShare() {
		return treeColumnShare;
	}

	/** The node's symbol as icon; null when symbols are off or the node has none. */
	@Nullable
	public Icon getIcon(final Object node) {
		if (!showSymbols || !(node instanceof FormatableNode)) {
			return null;
		}
		final Symbol symbol = ((FormatableNode) node).getSymbol();
		return symbol.isNIL() ? null : IconService.get().createIcon(symbol);
	}

	/** Folder row formats are shown bold. */
	public boolean isBold(final Object node) {
		if (!useRowFormats || !(node instanceof FormatableNode)) {
			return false;
		}
		final int format = ((FormatableNode) node).getRowFormatID();
		return format == Resources.FORMAT_FOLDER_1_BLUE || format == Resources.FORMAT_FOLDER_4_STANDARD_BOLD;
	}

	/** Blue row formats give a dark blue text; null keeps the table's colour. */
	@Nullable
	public Color getRowForeground(final Object node) {
		if (!useRowFormats || !(node instanceof FormatableNode)) {
			return null;
		}
		final int format = ((FormatableNode) node).getRowFormatID();
		return (format == Resources.FORMAT_FOLDER_1_BLUE || format == Resources.FORMAT_CONTENT_BLUE) ? LookAndFeel.COLOR_FOREGROUND_DARK_BLUE : null;
	}
}
