// Stand-in for the framework class com.calnolio.lisa.widgets.table.LNTable: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.function.Consumer;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.widgets.complexdata.ComplexDataCellEditor;
import com.calnolio.lisa.widgets.listeditor.ListEditor;

import ln.base_data.Data;
import ln.base_data.text.Text;

/**
 * The Swing table under list editors and report viewers. Every cell is drawn and edited after the
 * {@link LNCellFormat} its {@link CellSource} gives; mouse clicks on cells and column labels are
 * reported as {@link LNTableUserInteractionEvent}s. A table that is not usable edits nothing.
 */
public class LNTable extends JTable {

	/** Supplies format, icon and tool tip of the cells. */
	public interface CellSource {
		@NotNull
		LNCellFormat getCellFormat(int row, int column);

		@Nullable
		default Icon getIcon(int row, int column) {
			return null;
		}

		@Nullable
		default String getToolTip(int row, int column) {
			return null;
		}
	}

	private static final LNCellFormat DEFAULT_FORMAT = new LNCellFormat();

	@Nullable
	private CellSource cellSource;
	@Nullable
	private Consumer<LNTableUserInteractionEvent> interactionHandler;
	private boolean usable = true;
	private final FormatRenderer renderer = new FormatRenderer();
	/** Set by the selection model: shows its selection in the table again. */
	@Nullable
	Runnable showSelection;
	/** True while a model change keeps the selection: the selection model does not follow the table meanwhile. */
	boolean keepingSelection;

	public LNTable(@NotNull TableModel model) {
		super(model);
		setFillsViewportHeight(true);
		putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
		MouseAdapter cells = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				interact(e, false);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					interact(e, false);
				}
			}
		};
		addMouseListener(cells);
		getTableHeader().addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				interact(e, true);
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					interact(e, true);
				}
			}
		});
	}

	public void setCellSource(@Nullable CellSource cellSource) {
		this.cellSource = cellSource;
		repaint();
	}

	public void setInteractionHandler(@Nullable Consumer<LNTableUserInteractionEvent> interactionHandler) {
		this.interactionHandler = interactionHandler;
	}

	public boolean isUsable() {
		return usable;
	}

	public void setUsable(boolean usable) {
		if (!usable && isEditing()) {
			getCellEditor().cancelCellEditing();
		}
		this.usable = usable;
		repaint();
	}

	/**
	 * Runs a change of the table model keeping the selection, which Swing drops from the table on such a
	 * change: the selection model does not follow that and shows its selection again afterwards.
	 */
	public void keepSelection(@NotNull Runnable change) {
		boolean outer = keepingSelection;
		keepingSelection = true;
		try {
			change.run();
		} finally {
			keepingSelection = outer;
		}
		if (showSelection != null) {
			showSelection.run();
		}
	}

	@NotNull
	public LNCellFormat getCellFormat(int row, int column) {
		return cellSource == null ? DEFAULT_FORMAT : cellSource.getCellFormat(row, convertColumnIndexToModel(column));
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		return usable && getCellFormat(row, column).isEditable() && super.isCellEditable(row, column);
	}

	@Override
	public TableCellRenderer getCellRenderer(int row, int column) {
		TableCellRenderer own = getCellFormat(row, column).getCellRenderer();
		return own != null ? own : renderer;
	}

	@Override
	public TableCellEditor getCellEditor(int row, int column) {
		LNCellEditor editor = getCellFormat(row, column).getCellEditor();
		Object value = getValueAt(row, column);
		Component component = editor == null ? null : editor.getCellEditorComponent(this, value);
		return component == null ? new TextCellEditor(value) : new ComponentCellEditor(editor, component);
	}

	@Override
	public boolean editCellAt(int row, int column, EventObject event) {
		if (isCellEditable(row, column) && getCellFormat(row, column).getCellEditor() instanceof ComplexDataCellEditor<?> dialogEditor) {
			// Edited in a dialog: a confirmed result becomes the cell value at once.
			if (event instanceof MouseEvent mouse && mouse.getClickCount() < 2) {
				return false;
			}
			dialogEditor.editInDialog(this, getValueAt(row, column), result -> setValueAt(result, row, column));
			return false;
		}
		return super.editCellAt(row, column, event);
	}

	@Override
	public String getToolTipText(MouseEvent event) {
		int row = rowAtPoint(event.getPoint());
		int column = columnAtPoint(event.getPoint());
		if (cellSource != null && row >= 0 && column >= 0) {
			String tip = cellSource.getToolTip(row, convertColumnIndexToModel(column));
			if (tip != null) {
				return tip;
			}
		}
		return super.getToolTipText(event);
	}

	private void interact(MouseEvent e, boolean header) {
		if (interactionHandler == null) {
			return;
		}
		int column = header ? getTableHeader().columnAtPoint(e.getPoint()) : columnAtPoint(e.getPoint());
		int row = header ? -1 : rowAtPoint(e.getPoint());
		if (column < 0 || (!header && row < 0)) {
			return;
		}
		int type;
		if (e.isPopupTrigger() || (SwingUtilities.isRightMouseButton(e) && e.getID() == MouseEvent.MOUSE_PRESSED)) {
			type = LNTableUserInteractionEvent.POPUP;
			if (!header && !isCellSelected(row, column)) {
				changeSelection(row, column, false, false);
			}
		} else if (e.getID() != MouseEvent.MOUSE_PRESSED || !SwingUtilities.isLeftMouseButton(e)) {
			return;
		} else {
			type = e.getClickCount() >= 2 ? LNTableUserInteractionEvent.DOUBLE_CLICK : LNTableUserInteractionEvent.SINGLE_CLICK;
		}
		LNTableContext context = new LNTableContext(new LNTableCell(row, convertColumnIndexToModel(column)));
		LNTableUserInteractionEvent event = new LNTableUserInteractionEvent(this, type, context);
		event.setMouseEvent(e);
		interactionHandler.accept(event);
	}

	/** Draws a cell after its format. */
	private final class FormatRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int column) {
			LNCellFormat format = getCellFormat(row, column);
			super.getTableCellRendererComponent(table, format.format(value), selected, focus, row, column);
			setHorizontalAlignment(format.getHorizontalAlignment());
			setFont(format.getLNFont() != null ? format.getLNFont() : table.getFont());
			if (!selected) {
				setForeground(format.getForeground() != null ? format.getForeground() : table.getForeground());
				setBackground(format.getBackground() != null ? format.getBackground() : table.getBackground());
			}
			if (!usable && !selected) {
				setForeground(Color.GRAY);
			}
			Icon icon = cellSource == null ? null : cellSource.getIcon(row, convertColumnIndexToModel(column));
			LNCellContentFormatter formatter = format.getCellContentFormatter();
			if (icon == null && formatter != null) {
				icon = formatter.getImage(value);
			}
			setIcon(icon);
			return this;
		}
	}

	/** Edits a value as text; the text is converted back to the type of the old value. */
	private static final class TextCellEditor extends DefaultCellEditor {
		@Nullable
		private final Object oldValue;

		TextCellEditor(@Nullable Object oldValue) {
			super(new JTextField());
			this.oldValue = oldValue;
			setClickCountToStart(2);
			boolean blank = oldValue == ListEditor.EMPTY_ROW_ADD_ELEMENTS_TEXT || oldValue instanceof Data data && data.isNIL();
			((JTextField) getComponent()).setText(blank ? "" : LNCellFormatFactory.toDisplayString(oldValue));
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			return getComponent();
		}

		@Override
		public Object getCellEditorValue() {
			String text = ((JTextField) getComponent()).getText();
			if (oldValue == ListEditor.EMPTY_ROW_ADD_ELEMENTS_TEXT) {
				return Text.valueOf(text);
			}
			return oldValue instanceof Data data ? data.getDataType().convert(text) : text;
		}

		@Override
		public boolean stopCellEditing() {
			try {
				getCellEditorValue();
			} catch (IllegalArgumentException e) {
				getComponent().getToolkit().beep();
				return false;
			}
			return super.stopCellEditing();
		}
	}

	/** Edits with the component of an {@link LNCellEditor}. */
	private static final class ComponentCellEditor extends DefaultCellEditor {
		private final LNCellEditor editor;
		private final Component component;

		ComponentCellEditor(LNCellEditor editor, Component component) {
			super(new JTextField());
			this.editor = editor;
			this.component = component;
			setClickCountToStart(2);
		}

		@Override
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			return component;
		}

		@Override
		public Object getCellEditorValue() {
			return editor.getCellEditorValue();
		}
	}
}
