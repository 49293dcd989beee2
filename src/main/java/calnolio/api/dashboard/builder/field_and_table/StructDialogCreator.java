package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.ui.UIContext;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ln.base_data.text.Text;
import ln.source.api.struct.StructValueType;
import ln.source.api.struct.W_Struct;
import ln.ui_x.dialog.DialogBuilder;
import ln.ui_x.dialog.XOKCancelDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the value of a STRUCT field as a form (StructPanel) in a modal OK/Cancel dialog. The form
 * edits a copy, so the shown struct stays untouched until the caller stores the result.
 */
public final class StructDialogCreator {

	private StructDialogCreator() {
	}

	/**
	 * Opens the dialog and returns when it is closed.
	 *
	 * @param uiContext  the context whose window owns the dialog
	 * @param struct     the struct holding the field
	 * @param fieldIndex index of a field of struct whose type is a StructValueType
	 * @param content    the value to edit; null edits the field's current value, and a new struct of
	 *                   the field's type when the field is empty too
	 * @return on OK the edited struct; on Cancel the value it started from (content or the field's
	 *         value, so null for an empty field), which callers may store back unchanged
	 * @throws InstantiationException if no new struct of the field's type can be made
	 * @throws IllegalAccessException if the struct class's constructor is not accessible
	 */
	@Nullable
	public static W_Struct showDialog(@NotNull UIContext uiContext, @NotNull W_Struct struct, int fieldIndex, @Nullable W_Struct content)
			throws InstantiationException, IllegalAccessException {
		final StructValueType<?> type = (StructValueType<?>) struct.getType().getSubType(fieldIndex);
		final Object fieldValue = struct.getValue(fieldIndex);
		final W_Struct value = (content != null) ? content : (fieldValue instanceof W_Struct) ? (W_Struct) fieldValue : null;
		final W_Struct edited = (value == null) ? type.newInstance() : copyOf(value);

		// Dialogs opened from the form (nested structs and lists) belong to this dialog's window.
		final JPanel contentPanel = new JPanel(new BorderLayout());
		final StructPanel<W_Struct> panel = new StructPanel<>(new UIContext(contentPanel));
		panel.initStruct(edited);
		contentPanel.add(panel, BorderLayout.CENTER);

		final XOKCancelDialog dialog = DialogBuilder.forOKCancel(uiContext)
				.content(contentPanel)
				.title(Text.safeValueOf(struct.getFieldIdentifier(fieldIndex)))
				.cancelOnEscape(true)
				.create();
		dialog.show();
		// The form's listeners on the copy are no longer needed once the dialog is closed.
		panel.clear();
		return dialog.isCanceled() ? value : edited;
	}

	/**
	 * A new struct of the same type holding the same field values. Nested structs and lists are
	 * shared, since the dialogs replace them rather than change them.
	 */
	@SuppressWarnings("unchecked")
	@NotNull
	static <S extends W_Struct> S copyOf(@NotNull S struct) throws InstantiationException, IllegalAccessException {
		final S copy = (S) struct.getType().newInstance();
		for (int i = 0; i < struct.size(); i++) {
			copy.setValue(i, struct.getValue(i));
		}
		return copy;
	}
}
