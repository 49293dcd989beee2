package calnolio.api.dashboard.builder.field_and_table;

import javax.swing.AbstractButton;

import ln.base_data.Data;

/**
 * One choice of a {@link ButtonGroupListEditor}: the value it stands for and the button that shows it.
 */
interface ButtonGroupItem {

	/**
	 * @return the value written when the item is selected, the primary key of its source row
	 */
	Data getData();

	/**
	 * @return the button with which the item is selected
	 */
	AbstractButton getButton();
}
