// Stand-in for the framework class com.calnolio.lisa.widgets.complexdata.ComplexDataCellEditor: only the members this project calls.
package com.calnolio.lisa.widgets.complexdata;

import java.awt.Component;
import java.util.function.Consumer;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.table.LNCellEditor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import ln.base_data.Data;
import ln.base_data.i18n.UIText;

/**
 * Cell editor for content that does not fit into a cell (lists, structs): a double click opens the
 * subclass's dialog, and its confirmed result becomes the cell value.
 */
public abstract class ComplexDataCellEditor<T> implements LNCellEditor {
	private final UIContext uiContext;

	protected ComplexDataCellEditor(@NotNull UIContext uiContext) {
		this.uiContext = uiContext;
	}

	/** @return true if the cell value counts as no content. */
	public boolean isEmptyContent(@Nullable Object content) {
		return getValidContent(content) == null;
	}

	/** Shows the dialog; returns its result, or null if the dialog could not be shown. */
	@Nullable
	protected abstract ComplexDataResult<T> showDialog(UIContext uiContext, @NotNull Data label, Mode mode, boolean editable, T content);

	/** @return the content if it is of the edited kind, else null. */
	@Nullable
	protected abstract T getValidContent(@Nullable Object content);

	/**
	 * Opens the dialog for a cell value and passes a confirmed result to {@code commit}.
	 *
	 * @param parent the table the cell is in
	 */
	public void editInDialog(@NotNull Component parent, @Nullable Object value, @NotNull Consumer<Object> commit) {
		Mode mode = isEmptyContent(value) ? Mode.CREATE : Mode.EDIT;
		ComplexDataResult<T> result = showDialog(uiContext, UIText.DE("Details"), mode, true, getValidContent(value));
		if (result != null && !result.wasCanceled()) {
			commit.accept(result.getContent());
		}
	}
}
