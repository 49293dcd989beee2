// Stand-in for the framework class com.calnolio.lisa.widgets.table.SelectionVetoException: only the members this project calls.
package com.calnolio.lisa.widgets.table;

/** Thrown by a selection listener to keep the current selection. */
public class SelectionVetoException extends Exception {
}
