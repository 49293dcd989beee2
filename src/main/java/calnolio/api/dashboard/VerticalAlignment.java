/*
 * Vertical alignments; readValue maps a text's string value to the constant with exactly that
 * name.
 */
package calnolio.api.dashboard;

import ln.base_data.text.Text;

public enum VerticalAlignment {
    BASELINE,
    TOP,
    CENTER,
    BOTTOM,
    FILL;

    public static VerticalAlignment readValue(Text text) {
        return VerticalAlignment.valueOf(text.stringValue());
    }
}
