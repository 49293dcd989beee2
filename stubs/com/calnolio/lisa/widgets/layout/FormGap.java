// Stand-in for the framework enum com.calnolio.lisa.widgets.layout.FormGap: only the members this project calls.
package com.calnolio.lisa.widgets.layout;

/** A gap put before a column or row of a {@link FormLayout} in place of the default gap. */
public enum FormGap {
	NO_GAP(0),
	MINOR_GAP(2);

	private final int size;

	FormGap(int size) {
		this.size = size;
	}

	/** @return the gap in pixels. */
	int getSize() {
		return size;
	}
}
