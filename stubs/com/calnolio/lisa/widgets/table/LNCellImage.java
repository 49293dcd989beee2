// Stand-in for the framework interface com.calnolio.lisa.widgets.table.LNCellImage: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import javax.swing.Icon;

/** An image painted in a table cell beside its text. */
public interface LNCellImage extends Icon {
}
