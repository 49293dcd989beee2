// Stand-in for the framework interface com.calnolio.lisa.widgets.treetable.FormatableNode: only the members this project calls.
package com.calnolio.lisa.widgets.treetable;

import ln.base_data.other.Symbol;

import org.jetbrains.annotations.NotNull;

/**
 * A tree node that tells the {@link NodeFormatModel} how to show it: a row format (one of the
 * {@code Resources.FORMAT_*} ids) and an icon symbol.
 */
public interface FormatableNode {

	int getRowFormatID();

	@NotNull
	Symbol getSymbol();
}
