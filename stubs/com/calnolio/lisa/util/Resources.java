// Stand-in for the framework class com.calnolio.lisa.util.Resources: only the members this project calls.
package com.calnolio.lisa.util;

/**
 * IDs of the predefined row formats that tree nodes name through their row format ID.
 */
public final class Resources {

	/** Plain content row in blue. */
	public static final int FORMAT_CONTENT_BLUE = 1;
	/** Top-level folder row in blue. */
	public static final int FORMAT_FOLDER_1_BLUE = 2;
	/** Nested folder row in the standard colour, bold. */
	public static final int FORMAT_FOLDER_4_STANDARD_BOLD = 3;

	private Resources() {
	}
}
