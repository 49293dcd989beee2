/*
 * Backs a list editor whose rows are instances of one struct value type, with one column per
 * struct field. The model keeps its own row list, filled from whatever list is set, and each
 * mutating call fires a model change. Cell formats depend on the field's category: list and struct
 * fields get cell editors that open a dialog for the captured row and column, and other fields get
 * the standard data field format. The struct type's primary key index is passed to the base class
 * as the master column.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.binding.collection.list.W_ObservableList;
import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.complexdata.ComplexDataCellEditor;
import com.calnolio.lisa.widgets.complexdata.ComplexDataResult;
import com.calnolio.lisa.widgets.complexdata.Mode;
import com.calnolio.lisa.widgets.field.datafield.DataFieldCellFormatFactory;
import com.calnolio.lisa.widgets.table.LNCellFormat;
import com.calnolio.lisa.widgets.table.LNCellFormatFactory;

import java.util.ArrayList;
import java.util.List;

import ln.base_data.Data;
import ln.base_data.text.Text;
import ln.base_log.Logger;
import ln.source.api.DataValueType;
import ln.source.api.struct.StructValueType;
import ln.source.api.struct.ValueType;
import ln.source.api.struct.W_Struct;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;

public class StructListEditorModel<T extends W_Struct> extends DelayedInitListEditorModel<T> {
  private final UIContext uiContext;
  /**
   * setList copies rows into this list, so later additions or removals on the observable list
   * passed in do not reach the model.
   */
  private final List<T> items = new ArrayList<>();
  private StructValueType<T> type;

  public static <S extends W_Struct> StructListEditorModel<S> create(UIContext uiContext, StructValueType<S> type) {
    return new StructListEditorModel<>(uiContext, type);
  }

  private StructListEditorModel(final UIContext uiContext, final StructValueType<T> type) {
    // The primary key index of the struct type becomes the master column that insertRow fills.
    super(type.getPrimaryKeyIndex());
    this.uiContext = uiContext;
    this.type = type;
  }

  @Override
  public void setList(final W_ObservableList<T> list) {
    // Clearing first makes each call a full replacement; an empty list leaves the model with no
    // rows.
    items.clear();
    list.forEach(items::add);
    fireModelChanged();
  }

  public int getColumnCount() {
    return type.getSize();
  }

  @SneakyThrows
  public void insertRow(final int row, final Object value) {
    T newEntry = null;
    try {
      newEntry = type.newInstance();
    } catch (final IllegalAccessException | InstantiationException e) {
      Logger.fatal(e);
    }
    if (newEntry != null) {
      newEntry.setValue(getMasterColumnIndex(), value);
      items.add(row, newEntry);
      fireModelChanged();
    }
  }

  /**
   * The row index picks the struct and the column index picks the field within it.
   */
  public Object getValue(final int rowIndex, final int columnIndex) {
    return getList().get(rowIndex)
            .getValue(columnIndex);
  }

  public void setValue(final int rowIndex, final int columnIndex, final Object value) {
    getList().get(rowIndex)
            .setValue(columnIndex, value);
    fireModelChanged();
  }

  /**
   * The sub type is looked up by column, so column indices are field positions of the struct type;
   * the row index is only captured by the list and struct editors. The shared factory format is
   * cloned so that each cell's editor is set on its own copy.
   */
  public LNCellFormat getCellFormat(final int rowIndex, final int columnIndex) {
    final ValueType subTypeAtIndex = type.getSubType(columnIndex);
    if (subTypeAtIndex.getCategory() == ValueType.TypeCategory.LIST) {
      final LNCellFormat noneTraversableLeft = LNCellFormatFactory.FORMAT_NONE_TRAVERSABLE_LEFT.cloneFormat();
      noneTraversableLeft.setCellEditor(new ListCellEditor(rowIndex, columnIndex));
      return noneTraversableLeft;
    } else if (subTypeAtIndex.getCategory() == ValueType.TypeCategory.STRUCT) {
      final LNCellFormat noneTraversableLeft = LNCellFormatFactory.FORMAT_NONE_TRAVERSABLE_LEFT.cloneFormat();
      noneTraversableLeft.setCellEditor(new StructCellEditor<>(rowIndex, columnIndex, ((StructValueType) subTypeAtIndex)));
      return noneTraversableLeft;
    } else {
      // Every category other than list or struct is cast to a data value type.
      return DataFieldCellFormatFactory.getCellFormat(uiContext, ((DataValueType) subTypeAtIndex).getDataType());
    }
  }

  public LNCellFormat getCellFormatForMasterColumnInEmptyRow() {
    // Row 0 only serves to build the format; a data field ignores it, but a list or struct master
    // column would bind its editor to row 0.
    return getCellFormat(0, getMasterColumnIndex());
  }

  @SuppressWarnings("ReturnOfNull")
  @NotNull
  public Data getColumnLabel(final int row, final int columnIndex) {
    // Labels come from the struct's field identifiers; the row argument is not used.
    return Text.safeValueOf(type.getFieldIdentifier(columnIndex));
  }


  @Override
  protected List<T> getList() {
    return items;
  }

  private class ListCellEditor extends ComplexDataCellEditor<W_ObservableList<Object>> {
    private final int rowIndex;
    private final int columnIndex;

    protected ListCellEditor(final int rowIndex, final int columnIndex) {
      super(uiContext);
      this.rowIndex = rowIndex;
      this.columnIndex = columnIndex;
    }

    public boolean isEmptyContent(final Object content) {
      // Content counts as empty when it is not an observable list, which includes null.
      return getValidContent(content) == null;
    }

    @Override
    protected ComplexDataResult<W_ObservableList<Object>> showDialog(final UIContext uiContext, @NotNull final Data label, final Mode mode, final boolean editable, final W_ObservableList<Object> content) {
      // The dialog gets the struct at the captured row, so that row index must still point at the
      // same struct when the dialog opens.
      return ComplexDataResult.of(ListDialogCreator.showDialog(StructListEditorModel.this.uiContext, getList().get(rowIndex), columnIndex, content));
    }

    @Override
    protected W_ObservableList<Object> getValidContent(final Object content) {
      return (content instanceof W_ObservableList) ? ((W_ObservableList) content) : null;
    }
  }

  private class StructCellEditor<S extends W_Struct> extends ComplexDataCellEditor<S> {
    private final int columnIndex;
    private final int rowIndex;
    private final StructValueType<S> structType;

    protected StructCellEditor(final int rowIndex, final int columnIndex, final StructValueType<S> structType) {
      super(uiContext);
      this.columnIndex = columnIndex;
      this.rowIndex = rowIndex;
      this.structType = structType;
    }

    public boolean isEmptyContent(final Object content) {
      return getValidContent(content) == null;
    }

    @Override
    protected ComplexDataResult<S> showDialog(final UIContext uiContext, @NotNull final Data label, final Mode mode, final boolean editable, final S content) {
      try {
        // If the dialog cannot create the struct, the error is logged and null is returned in
        // place of a result.
        return ComplexDataResult.of((S) StructDialogCreator.showDialog(StructListEditorModel.this.uiContext, getList().get(rowIndex), columnIndex, content));
      } catch (final InstantiationException | IllegalAccessException e) {
        Logger.fatal(e);
      }
      return null;
    }

    @Override
    protected S getValidContent(final Object content) {
      // Content is valid only when the nested struct type accepts it as an instance.
      return (structType.isInstance(content)) ? ((S) content) : null;
    }
  }
}
