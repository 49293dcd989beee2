// Stand-in for the framework interface com.calnolio.lisa.widgets.table.LNCellContentFormatter: only the members this project calls.
package com.calnolio.lisa.widgets.table;

import org.jetbrains.annotations.Nullable;

/** Turns a cell value into the text (and optional image) a table cell shows. */
public interface LNCellContentFormatter {
	/** @return the display text of the value. */
	String toString(@Nullable Object value);

	/** @return an image shown beside the text, or null (the default). */
	@Nullable
	default LNCellImage getImage(@Nullable Object value) {
		return null;
	}
}
