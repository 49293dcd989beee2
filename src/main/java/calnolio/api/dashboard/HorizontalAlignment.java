/*
 * Horizontal placement options; readValue throws IllegalArgumentException unless the text exactly
 * equals a constant name.
 */
package calnolio.api.dashboard;

import ln.base_data.text.Text;

public enum HorizontalAlignment {
	LEFT,
	CENTER,
	RIGHT,
	FILL,
	NONE;

	public static HorizontalAlignment readValue(final Text text) {
		return valueOf(text.stringValue());
	}
}
