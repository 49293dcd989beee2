/*
 * Builds a two-column form for one struct: each field gets a caption, data fields get an editable
 * data field, and list and struct fields get a nested panel with a details link and a delete
 * button. Changes flow both ways: widget edits are written into the struct, and change listeners
 * on each field's observable push new values back into the widgets. Every listener added through
 * addFieldListener is recorded by field index so clear can detach it; initStruct does not detach
 * them itself, so clear is the step that removes a previous struct's listeners.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.ui.UIContext;
import com.calnolio.lisa.widgets.InnerFormPanel;
import com.calnolio.lisa.widgets.LNButton;
import com.calnolio.lisa.widgets.LNHyperlink;
import com.calnolio.lisa.widgets.LNLabel;
import com.calnolio.lisa.widgets.field.datafield.DataField;
import com.calnolio.lisa.widgets.layout.FirstLineSize;
import com.calnolio.lisa.widgets.layout.FormAlignment;
import com.calnolio.lisa.widgets.layout.FormLayout;
import com.calnolio.lisa.widgets.layout.IndividualFirstLineOwner;
import com.calnolio.lisa.widgets.util.LNSwingUtilities;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import ln.base_binding.ValueChangeListener;
import ln.base_data.Data;
import ln.base_data.i18n.UIText;
import ln.base_data.other.Symbol;
import ln.base_data.text.Text;
import ln.base_log.Logger;
import ln.source.api.DataValueType;
import ln.source.api.struct.ValueType;
import ln.source.api.struct.W_Struct;

import org.jetbrains.annotations.NotNull;

public class StructPanel<T extends W_Struct> extends InnerFormPanel {

  /**
   * Outer index is the field index and the inner list holds the listeners added for that field;
   * addFieldListener pads it with empty lists.
   */
  private final List<List<ValueChangeListener>> fieldListeners = new ArrayList<>();
  private final FormLayout layout = FormLayout.createEmbeddedDefault(this);
  private final UIContext uiContext;
  /**
   * Null until initStruct runs; clear and addFieldListener do nothing while it is null.
   */
  private T struct;

  public StructPanel(final UIContext uiContext) {
    this.uiContext = uiContext;
  }

  public void clear() {
    if (struct != null
            && !fieldListeners.isEmpty()) {
      for (int i = 0; i < struct.size(); i++) {
        final int index = i;
        fieldListeners.get(index)
                .forEach(listener -> struct.getObservable(index).removeChangeListener(listener));
      }
      fieldListeners.clear();
    }
  }

  public void initStruct(@NotNull final T struct) {
    // Both the layout's components and the panel's children are removed so the form is rebuilt
    // from scratch for the new struct.
    layout.removeAllComponents();
    this.removeAll();
    this.struct = struct;
    IntStream.range(0, this.struct.size()).forEach((int index) -> {
      // The caption is the field identifier followed by a colon.
      final LNLabel caption = LNLabel.createCaption(UIText.textDE("%1:").param("%1", Text.safeValueOf(this.struct.getFieldIdentifier(index))).build());
      layout.add(0, index, caption, FormAlignment.LABEL_WEST);


      final ValueType subType = this.struct.getType().getSubType(index);
      if (subType.getCategory() == ValueType.TypeCategory.DATA) {
        final DataValueType dataValueType = (DataValueType) subType;

        DataField editor = new DataField(uiContext, dataValueType.getDataType());
        final Object value = this.struct.getValue(index);
        // Widget edits are written straight into the struct, and the listener added next pushes
        // struct changes back into the widget.
        editor.addPropertyChangeListener("dataChanged", event -> this.struct.setValue(index, event.getNewValue()));
        addFieldListener(index, (observableValue, oldValue, newValue) -> editor.setData((Data) newValue));
        // A null field value is shown as a new instance of the field's data type.
        editor.setData(value == null ? dataValueType.newInstance() : (Data) value);
        layout.add(1, index, editor, FormAlignment.WEST);
      } else {
        // List and struct fields get a nested panel in place of an inline editor.
        NestedValuePanel panel = new NestedValuePanel(index);
        layout.add(1, index, panel, FormAlignment.WEST);
      }
    });
    LNSwingUtilities.validateAndRepaint(this);
  }

  private void addFieldListener(final int index, final ValueChangeListener<Object> listener) {
    // Indices at or beyond the struct's field count are ignored. For index 3 with an empty
    // registry, four empty lists are added so that get(3) exists.
    if (this.struct != null && index < this.struct.size()) {
      this.struct.getObservable(index).addChangeListener(listener);
      while (fieldListeners.size() <= index) {
        fieldListeners.add(new ArrayList<>());
      }
      fieldListeners.get(index).add(listener);
    }
  }

  /**
   * Shows a details link and a delete button for one list or struct field, and updates both
   * through a field listener when the value changes.
   */
  private final class NestedValuePanel extends InnerFormPanel implements IndividualFirstLineOwner {

    private final LNButton deleteButton = LNButton.createToolbarButton(Text.NIL, Symbol.DELETE_16, UIText.DE("Entfernen"));
    private final LNHyperlink detailLink;

    private NestedValuePanel(int index) {
      // delete button
      deleteButton.addActionListener(actionEvent -> StructPanel.this.struct.setValue(index, null));
      deleteButton.setVisible(StructPanel.this.struct.getValue(index) != null);

      // detail link
      detailLink = new LNHyperlink(valueLabel(StructPanel.this.struct.getValue(index)));

      // actions
      StructPanel.this.addFieldListener(index, (observableValue, oldValue, newValue) -> {
        detailLink.setText(valueLabel(newValue));
        deleteButton.setVisible(newValue != null);
      });
      // Struct fields open the struct dialog, and every other category that reaches this panel
      // opens the list dialog; both get null as content, and whatever the dialog returns replaces
      // the field value.
      if (StructPanel.this.struct.getType().getSubType(index).getCategory() == ValueType.TypeCategory.STRUCT) {
        detailLink.addActionListener(actionEvent -> {
          try {
            StructPanel.this.struct.setValue(index, StructDialogCreator.showDialog(uiContext, StructPanel.this.struct, index, null));
          } catch (final InstantiationException | IllegalAccessException e) {
            Logger.fatal(e);
          }
        });
      } else {
        detailLink.addActionListener(actionEvent -> StructPanel.this.struct.setValue(index, ListDialogCreator.showDialog(uiContext, StructPanel.this.struct, index, null)));
      }

      // layout
      final FormLayout formLayout = FormLayout.createEmbeddedDefault(this);
      formLayout.add(0, 0, detailLink, FormAlignment.WEST);
      formLayout.add(1, 0, deleteButton, FormAlignment.WEST);
      formLayout.setHideMode(FormLayout.HideMode.REMOVE_NOTHING);
    }

    @Override
    public FirstLineSize getFirstLineSize() {
      final int linkHeight = detailLink.getFontMetrics(detailLink.getFont()).getHeight();
      // Centres the link's text line against the button: a 24-pixel button and a 16-pixel line
      // give an offset of 4, and a button shorter than the line gives 0.
      final int yOffset = Math.max(0, deleteButton.getPreferredSize().height - linkHeight) / 2;
      return new FirstLineSize(yOffset, linkHeight);
    }

    @SuppressWarnings("ReturnOfNull")
    @NotNull
    private Data valueLabel(Object value) {
      // An unset value shows the literal text null, and a set value shows a details label.
      return value == null ? Text.valueOf("null") : UIText.DE("Details");
    }
  }
}
