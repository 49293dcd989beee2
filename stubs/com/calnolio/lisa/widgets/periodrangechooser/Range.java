// Stand-in for the framework class com.calnolio.lisa.widgets.periodrangechooser.Range: only the members this project calls.
package com.calnolio.lisa.widgets.periodrangechooser;

/**
 * A named month range a chooser may offer for quick selection; the dashboard's chooser model offers none.
 */
public final class Range {
}
