package calnolio.api.dashboard.builder.field_and_table;

import com.calnolio.lisa.widgets.LNPanel;
import com.calnolio.lisa.widgets.Usable;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;

import ln.base_data.Data;

import calnolio.api.dashboard.builder.field_and_table.SourceElementListModel.SourceElementListItem;
import calnolio.api.dashboard.configuration.LookAndFeelType;

import org.jetbrains.annotations.NotNull;

/**
 * Panel of one button per row of the source's base table, keyed by the primary key column and
 * labelled by the DISPLAY_NAME column, laid out in a row or in a column as the look says. A click
 * on a button writes the selected values to the source; outside changes of the values or of the
 * base table update the buttons.
 *
 * @param <I> the type of the subclass's items
 */
abstract class ButtonGroupListEditor<I extends ButtonGroupItem> extends LNPanel implements Usable {

	/**
	 * Space between two buttons in a row.
	 */
	private static final int HORIZONTAL_GAP = 10;

	private final SourceElementConfigurationProvider configProvider;
	private final SourceElementListModel listModel;
	private final boolean horizontal;
	private List<I> items = new ArrayList<>();
	private boolean usable = true;
	/**
	 * Set while the buttons are written to the source or set from it, so neither direction echoes
	 * back.
	 */
	private boolean updating = false;

	/**
	 * The buttons are made by {@link #fiDataModelChanged()}, which the creator calls once to fill the
	 * panel; after that, changes of the base table call it.
	 */
	ButtonGroupListEditor(@NotNull final SourceElementConfigurationProvider configProvider, final LookAndFeelType lookAndFeelType) {
		this.configProvider = configProvider;
		listModel = new SourceElementListModel(configProvider);
		horizontal = isHorizontalLayout(lookAndFeelType);
		if (horizontal) {
			setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		} else if (isVerticalLayout(lookAndFeelType)) {
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		} else {
			// Any other look lets the buttons flow, wrapping where the width ends.
			setLayout(new FlowLayout(FlowLayout.LEADING, HORIZONTAL_GAP, 0));
		}
		setOpaque(false);
		configProvider.registerBaseTableListener((oldValue, newValue) -> fiDataModelChanged());
		configProvider.registerValueListener((oldValue, newValue) -> syncSelection());
	}

	/**
	 * Makes the buttons anew from the base table and selects those of the selected values.
	 */
	void fiDataModelChanged() {
		listModel.fiDataModelChanged();
		removeAll();
		items = getOptionButtons();
		for (int i = 0; i < items.size(); i++) {
			final AbstractButton button = items.get(i).getButton();
			if (horizontal && i > 0) {
				add(Box.createHorizontalStrut(HORIZONTAL_GAP));
			}
			button.setAlignmentX(LEFT_ALIGNMENT);
			button.setEnabled(usable);
			button.addActionListener(e -> writeSelection());
			add(button);
		}
		syncSelection();
		revalidate();
		repaint();
	}

	/**
	 * @return one item per row of the base table, in table order
	 */
	List<I> getOptionButtons() {
		final List<I> result = new ArrayList<>();
		for (final SourceElementListItem listItem : listModel.getList()) {
			result.add(createOption(listItem.getValue(), listItem.getDisplayName()));
		}
		return result;
	}

	/**
	 * @return whether the look lays the buttons out in a row
	 */
	abstract boolean isHorizontalLayout(LookAndFeelType layoutMode);

	/**
	 * @return whether the look lays the buttons out in a column
	 */
	abstract boolean isVerticalLayout(LookAndFeelType layoutMode);

	/**
	 * @param key   the value the item stands for
	 * @param label the text of its button
	 */
	abstract I createOption(Data key, @NotNull Data label);

	/**
	 * Selects the items whose data is among the selected values and clears the others.
	 */
	abstract void applySelection(List<I> items, List<Data> selected);

	/**
	 * @return the data of the selected items
	 */
	abstract List<Data> collectSelectedData(List<I> items);

	@Override
	public void setUsable(final boolean usable) {
		this.usable = usable;
		for (final I item : items) {
			item.getButton().setEnabled(usable);
		}
	}

	@Override
	public boolean isUsable() {
		return usable;
	}

	/**
	 * Writes the selected items' data to the source, then shows what the source holds.
	 */
	private void writeSelection() {
		if (updating) {
			return;
		}
		updating = true;
		try {
			configProvider.setSelectedValues(collectSelectedData(items));
		} finally {
			updating = false;
		}
		syncSelection();
	}

	private void syncSelection() {
		if (updating) {
			return;
		}
		updating = true;
		try {
			applySelection(items, configProvider.getSelectedValues());
		} finally {
			updating = false;
		}
	}
}
