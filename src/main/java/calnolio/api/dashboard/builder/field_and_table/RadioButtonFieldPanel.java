/*
 * Radio-button form of ButtonGroupListEditor. It creates one RadioButtonItem per option and joins
 * the option buttons into a group that lets the selection be cleared. It takes horizontal or
 * vertical layout from the look-and-feel type. It maps Data values to and from the buttons'
 * selected state, reporting at most one value.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.button.LNRadioButton;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

import ln.base_data.Data;

import calnolio.api.dashboard.configuration.FieldConfiguration;
import calnolio.api.dashboard.configuration.LookAndFeelType;

import org.jetbrains.annotations.NotNull;

class RadioButtonFieldPanel extends ButtonGroupListEditor<ButtonGroupItem> {

    RadioButtonFieldPanel(SourceElementConfigurationProvider elementProvider, FieldConfiguration configuration) {
        super(elementProvider, configuration.getSelectedLookAndFeelType());
    }

    @Override
    List<ButtonGroupItem> getOptionButtons() {
        List<ButtonGroupItem> items = super.getOptionButtons();
        // Each call builds a new group. The buttons hold it through their models, so there is no
        // need to keep a reference here.
        ButtonGroup buttonGroup = new SingleSelectionButtonGroup();
        // Add the buttons to the group
        for (ButtonGroupItem item : items) {
            buttonGroup.add(item.getButton());
        }
        return items;
    }

    @Override
    boolean isHorizontalLayout(LookAndFeelType layoutMode) {
        return layoutMode == FieldConfiguration.FieldLookAndFeelType.RADIO_BUTTON_HORIZONTAL;
    }

    @Override
    boolean isVerticalLayout(LookAndFeelType layoutMode) {
        return layoutMode == FieldConfiguration.FieldLookAndFeelType.RADIO_BUTTON_VERTICAL;
    }

    @Override
    ButtonGroupItem createOption(Data key, @NotNull Data label) {
        return new RadioButtonItem(key, label);
    }

    @Override
    void applySelection(List<ButtonGroupItem> items, List<Data> selected) {
        for (ButtonGroupItem item : items) {
            if (selected.contains(item.getData())) {
                item.getButton().setSelected(true);
            } else if (item.getButton().isSelected()) {
                item.getButton().setSelected(false);
            }
        }
    }

    @Override
    List<Data> collectSelectedData(List<ButtonGroupItem> items) {
        // Radio group should return only one object
        for (ButtonGroupItem item : items) {
            if (item.getButton().isSelected()) {
                return Arrays.asList(item.getData());
            }
        }
        return Collections.emptyList();
    }


    /**
     * The button is its own option item; it carries the key Data and shows the label Data.
     */
    private static class RadioButtonItem extends LNRadioButton implements ButtonGroupItem {

        private final Data data;

        private RadioButtonItem(Data data, @NotNull Data label) {
            super(label);
            this.data = data;
        }

        @Override
        public Data getData() {
            return data;
        }

        @Override
        public AbstractButton getButton() {
            return this;
        }
    }

    private static class SingleSelectionButtonGroup extends ButtonGroup {

        @Override
        public void setSelected(ButtonModel model, boolean selected) {
            if (selected) {
                super.setSelected(model, selected);
            } else {
                clearSelection();
            }
        }
    }

}
