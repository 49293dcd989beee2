// Stand-in for the framework interface com.calnolio.lisa.resources.SymbolOwner: only the members this project calls.
package com.calnolio.lisa.resources;

import ln.base_data.other.Symbol;

import org.jetbrains.annotations.NotNull;

/**
 * Something that shows a symbol (icon).
 */
public interface SymbolOwner {

	@NotNull
	Symbol getSymbol();
}
