package calnolio.api.dashboard.builder.field_and_table;

/**
 * A choice of a button group editor in which any number of items may be selected at once.
 */
interface ButtonGroupListItem extends ButtonGroupItem {
}
