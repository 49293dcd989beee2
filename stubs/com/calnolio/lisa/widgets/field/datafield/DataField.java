// Stand-in for the framework class com.calnolio.lisa.widgets.field.datafield.DataField: only the members this project calls.
package com.calnolio.lisa.widgets.field.datafield;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.Usable;
import com.calnolio.lisa.widgets.field.datafield.renderinghints.MonetaryItemRenderingHint;
import com.calnolio.lisa.widgets.table.LNCellEditor;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/**
 * A text field editing one value of a data type. Typed text is converted to the type when the user
 * presses Enter or leaves the field; a text that is no value of the type is marked and not taken. A
 * changed value is announced as the property change "dataChanged" (old and new value). Also serves
 * as cell editor ({@link FieldMode#CELL}), whose edit Enter ends. A field that is not usable takes no typing.
 */
public class DataField extends JPanel implements LNCellEditor, Usable {
	/** The property fired when the user changed the value. */
	public static final String DATA_CHANGED = "dataChanged";

	/** Where the field is used: as a form field or inside a table cell. */
	public enum FieldMode {
		FIELD, CELL
	}

	private final DataType<?> dataType;
	private final JTextField textField = new JTextField(12);
	private final Border normalBorder;
	private final List<MonetaryItemRenderingHint> renderingHints = new ArrayList<>();
	@NotNull
	private Data data;
	/** The text the field last showed itself; any other text in the text field is typed and not yet taken. */
	private String shownText = "";

	public DataField(@NotNull UIContext uiContext, @NotNull DataType<?> dataType) {
		this(uiContext, dataType, FieldMode.FIELD);
	}

	public DataField(@NotNull UIContext uiContext, @NotNull DataType<?> dataType, @NotNull FieldMode fieldMode) {
		super(new BorderLayout());
		this.dataType = dataType;
		this.data = dataType.NIL();
		if (fieldMode == FieldMode.CELL) {
			textField.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 2));
		}
		normalBorder = textField.getBorder();
		if (dataType.getCategory() == ParameterCategory.NUMBER) {
			textField.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		textField.addActionListener(e -> {
			// Enter also ends the edit of a table cell.
			if (commitText() && getParent() instanceof JTable table && table.isEditing()) {
				table.getCellEditor().stopCellEditing();
			}
		});
		textField.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// While editing, the plain value text is shown, not the hinted display form.
				show(editText(data));
			}

			@Override
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary()) {
					commitText();
				}
			}
		});
		add(textField, BorderLayout.CENTER);
		showData();
	}

	/** @return the current value; NIL of the type when empty. */
	@NotNull
	public Data getData() {
		return data;
	}

	/** Shows a value (converted to the field's type); does not fire "dataChanged". Null gives NIL. */
	public void setData(@Nullable Data newData) {
		data = convert(newData);
		showData();
	}

	public void addRenderingHint(@NotNull MonetaryItemRenderingHint hint) {
		renderingHints.add(hint);
		showData();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		textField.setEnabled(enabled);
	}

	@Override
	public void setUsable(boolean usable) {
		textField.setEditable(usable);
	}

	@Override
	public boolean isUsable() {
		return textField.isEditable();
	}

	/** Takes the typed text; returns false if it is no value of the type. */
	public boolean commitText() {
		Data newData;
		try {
			newData = dataType.convert(textField.getText().trim());
		} catch (RuntimeException e) {
			textField.setBorder(BorderFactory.createLineBorder(Color.RED));
			return false;
		}
		textField.setBorder(normalBorder);
		Data oldData = data;
		data = newData;
		if (!textField.hasFocus()) {
			showData();
		}
		firePropertyChange(DATA_CHANGED, oldData, newData);
		return true;
	}

	/**
	 * Takes (commit) or drops the text typed and not yet taken; a field without such text is left
	 * alone. Called when the pending edits around the field are committed or aborted.
	 */
	public void endTyping(boolean commit) {
		if (!textField.getText().equals(shownText)) {
			if (commit) {
				commitText();
			} else {
				showData();
			}
		}
	}

	@Override
	@NotNull
	public Component getCellEditorComponent(@NotNull JTable table, @Nullable Object value) {
		data = value instanceof Data d && dataType.isInstance(d) ? d : dataType.NIL();
		textField.setBorder(normalBorder);
		show(editText(data));
		return this;
	}

	@Override
	@Nullable
	public Object getCellEditorValue() {
		commitText();
		return data;
	}

	@Override
	public boolean requestFocusInWindow() {
		return textField.requestFocusInWindow();
	}

	@NotNull
	private Data convert(@Nullable Data value) {
		if (value == null) {
			return dataType.NIL();
		}
		try {
			return dataType.convert(value);
		} catch (RuntimeException e) {
			return value;
		}
	}

	private void showData() {
		show(textField.hasFocus() ? editText(data) : displayText(data));
		textField.setBorder(normalBorder);
	}

	private void show(@NotNull String text) {
		shownText = text;
		textField.setText(text);
	}

	@NotNull
	private String displayText(@NotNull Data value) {
		for (MonetaryItemRenderingHint hint : renderingHints) {
			if (hint.appliesTo(value)) {
				return hint.format(value);
			}
		}
		return LNSwingUtilities.toDisplayString(value);
	}

	@NotNull
	private static String editText(@NotNull Data value) {
		return value.isNIL() ? "" : value.stringValue();
	}
}
