// Stand-in for the framework class com.calnolio.lisa.widgets.table.LNCellFormat: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * How a table cell looks and is edited: alignment (a {@link SwingConstants} value), colours, font,
 * content formatter, an own renderer and the cell editor. Shared formats are cloned before changes.
 */
public class LNCellFormat implements Cloneable {
	private int horizontalAlignment = SwingConstants.LEFT;
	@Nullable
	private Color foreground;
	@Nullable
	private Color background;
	@Nullable
	private Font font;
	@Nullable
	private LNCellContentFormatter cellContentFormatter;
	@Nullable
	private TableCellRenderer cellRenderer;
	@Nullable
	private LNCellEditor cellEditor;
	private boolean editable = true;

	public LNCellFormat() {
	}

	public LNCellFormat(int horizontalAlignment, boolean editable) {
		this.horizontalAlignment = horizontalAlignment;
		this.editable = editable;
	}

	/** @return an independent copy of this format. */
	@NotNull
	public LNCellFormat cloneFormat() {
		try {
			return (LNCellFormat) clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	public int getHorizontalAlignment() {
		return horizontalAlignment;
	}

	public void setHorizontalAlignment(int horizontalAlignment) {
		this.horizontalAlignment = horizontalAlignment;
	}

	@Nullable
	public Color getForeground() {
		return foreground;
	}

	public void setForeground(@Nullable Color foreground) {
		this.foreground = foreground;
	}

	@Nullable
	public Color getBackground() {
		return background;
	}

	public void setBackground(@Nullable Color background) {
		this.background = background;
	}

	/** @return the font, or null for the table's font. */
	@Nullable
	public Font getLNFont() {
		return font;
	}

	public void setFont(@Nullable Font font) {
		this.font = font;
	}

	@Nullable
	public LNCellContentFormatter getCellContentFormatter() {
		return cellContentFormatter;
	}

	public void setCellContentFormatter(@Nullable LNCellContentFormatter cellContentFormatter) {
		this.cellContentFormatter = cellContentFormatter;
	}

	@Nullable
	public TableCellRenderer getCellRenderer() {
		return cellRenderer;
	}

	public void setCellRenderer(@Nullable TableCellRenderer cellRenderer) {
		this.cellRenderer = cellRenderer;
	}

	@Nullable
	public LNCellEditor getCellEditor() {
		return cellEditor;
	}

	public void setCellEditor(@Nullable LNCellEditor cellEditor) {
		this.cellEditor = cellEditor;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/** @return the display text of a value: through the formatter if one is set. */
	@NotNull
	public String format(@Nullable Object value) {
		if (cellContentFormatter != null) {
			return String.valueOf(cellContentFormatter.toString(value));
		}
		return LNCellFormatFactory.toDisplayString(value);
	}
}
