/*
 * Provides the check-box form of ButtonGroupListEditor: it tells which look-and-feel values mean
 * horizontal or vertical layout, makes one check box per option, and moves selections between a
 * list of Data values and the check states of those boxes. applySelection writes values into the
 * boxes and collectSelectedData reads them back, so any number of boxes may be ticked at once.
 */
package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.button.LNCheckBox;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;

import ln.base_data.Data;

import calnolio.api.dashboard.configuration.LookAndFeelType;
import calnolio.api.dashboard.configuration.TableConfiguration;

import org.jetbrains.annotations.NotNull;

class CheckBoxListEditor extends ButtonGroupListEditor<ButtonGroupListItem> {

	CheckBoxListEditor(final TableSourceConfigurationProvider configProvider, final TableConfiguration tableConfiguration) {
		// Only the selected look-and-feel type is taken from the table configuration; nothing else
		// from it is kept.
		super(configProvider, tableConfiguration.getSelectedLookAndFeelType());
	}

	@Override
	boolean isHorizontalLayout(final LookAndFeelType lookAndFeelType) {
		return lookAndFeelType == TableConfiguration.TableLookAndFeelType.CHECK_BOX_HORIZONTAL;
	}

	@Override
	boolean isVerticalLayout(final LookAndFeelType lookAndFeelType) {
		return lookAndFeelType == TableConfiguration.TableLookAndFeelType.CHECK_BOX_VERTICAL;
	}

	@Override
	ButtonGroupListItem createOption(final Data value, @NotNull final Data label) {
		return new CheckBoxListItem(value, label);
	}

	@Override
	void applySelection(final List<ButtonGroupListItem> items, final List<Data> selectedValues) {
		for (final ButtonGroupListItem item : items) {
			// Every item is set, not just the matches, so a box whose value is missing from
			// selectedValues is cleared; matching goes through List.contains, that is through
			// equals on Data.
			item.getButton().setSelected(selectedValues.contains(item.getData()));
		}
	}

	@Override
	List<Data> collectSelectedData(final List<ButtonGroupListItem> items) {
		final List<Data> selectedData = new ArrayList<>();
		// The result follows the order of items, not the order the boxes were ticked, and is an
		// empty list when no box is ticked.
		for (final ButtonGroupListItem item : items) {
			if (item.getButton().isSelected()) {
				selectedData.add(item.getData());
			}
		}
		return selectedData;
	}

	/**
	 * A check box that serves as its own list item: getButton returns the box itself, and the
	 * option value is held apart from the label it shows.
	 */
	private static class CheckBoxListItem extends LNCheckBox implements ButtonGroupListItem {

		private final Data data;

		private CheckBoxListItem(final Data data, @NotNull final Data label) {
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
}
