package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.binding.collection.list.W_ObservableList;
import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.listeditor.ListEditor;
import com.calnolio.lisa.widgets.table.LNTable;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import ln.base_data.text.Text;
import ln.source.api.DataValueType;
import ln.source.api.struct.ListValueType;
import ln.source.api.struct.StructValueType;
import ln.source.api.struct.ValueType;
import ln.source.api.struct.W_Struct;
import ln.ui_x.dialog.DialogBuilder;
import ln.ui_x.dialog.XOKCancelDialog;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the value of a LIST field in a ListEditor inside a modal OK/Cancel dialog. Data elements are
 * edited through a SimpleDataListEditorModel, struct elements through a StructListEditorModel. The
 * editor works on copies, so the shown list stays untouched until the caller stores the result.
 */
public final class ListDialogCreator {

	private ListDialogCreator() {
	}

	/**
	 * Opens the dialog and returns when it is closed.
	 *
	 * @param uiContext  the context whose window owns the dialog
	 * @param struct     the struct holding the field
	 * @param fieldIndex index of a field of struct whose type is a ListValueType
	 * @param content    the list to edit; null edits the field's current value (an empty list when
	 *                   the field is empty)
	 * @return on OK a new list with the edited elements; on Cancel the list it started from (content or
	 *         the field's value, so null for an empty field), which callers may store back unchanged
	 */
	@Nullable
	public static W_ObservableList<Object> showDialog(@NotNull UIContext uiContext, @NotNull W_Struct struct, int fieldIndex, @Nullable W_ObservableList<Object> content) {
		final ListValueType type = (ListValueType) struct.getType().getSubType(fieldIndex);
		final W_ObservableList<Object> value = (content != null) ? content : asList(struct.getValue(fieldIndex));

		// Dialogs opened from the cells (struct and list elements) belong to this dialog's window.
		final JPanel contentPanel = new JPanel(new BorderLayout());
		final DelayedInitListEditorModel<Object> model = createModel(new UIContext(contentPanel), type.getElementType());
		// Struct rows are changed in place by the editor, so it gets copies of them.
		model.setList((value == null) ? new W_ObservableList<>() : value.map(ListDialogCreator::copyElement));
		final ListEditor listEditor = new ListEditor(model);
		contentPanel.add(listEditor, BorderLayout.CENTER);

		final XOKCancelDialog dialog = DialogBuilder.forOKCancel(uiContext)
				.content(contentPanel)
				.title(Text.safeValueOf(struct.getFieldIdentifier(fieldIndex)))
				.cancelOnEscape(true)
				.onCommit(close -> {
					// A cell still being edited counts as entered.
					final LNTable table = listEditor.getLNTable();
					if (!table.isEditing() || table.getCellEditor().stopCellEditing()) {
						close.run();
					}
				})
				.create();
		dialog.show();
		return dialog.isCanceled() ? value : new W_ObservableList<>(model.getList());
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	@NotNull
	private static DelayedInitListEditorModel<Object> createModel(@NotNull UIContext uiContext, @NotNull ValueType elementType) {
		switch (elementType.getCategory()) {
			case DATA:
				return (DelayedInitListEditorModel) SimpleDataListEditorModel.create(uiContext, ((DataValueType) elementType).getDataType());
			case STRUCT:
				return (DelayedInitListEditorModel) StructListEditorModel.create(uiContext, (StructValueType<?>) elementType);
			default:
				// Lists of lists have no editor.
				throw new IllegalArgumentException("snh - not implemented yet: LIST of " + elementType.getCategory()); //$NON-NLS-1$
		}
	}

	@SuppressWarnings("unchecked")
	@Nullable
	private static W_ObservableList<Object> asList(@Nullable Object value) {
		return (value instanceof W_ObservableList) ? (W_ObservableList<Object>) value : null;
	}

	@SneakyThrows
	@Nullable
	private static Object copyElement(@Nullable Object element) {
		return (element instanceof W_Struct) ? StructDialogCreator.copyOf((W_Struct) element) : element;
	}
}
