/*
 * Checks that configuration enums and the dashboard alignments map stored text back to their
 * constants. Text types and alignments are read by name, while usability and visibility are read
 * back through a round trip over toPersistent. A NIL text gives AS_PARENT for both usability and
 * visibility.
 */
package calnolio.api.dashboard.configuration;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ln.base_data.text.Text;

import calnolio.api.dashboard.HorizontalAlignment;
import calnolio.api.dashboard.VerticalAlignment;

import org.junit.jupiter.api.Test;

/** Job 27: text types, usability, visibility and alignments are read back from their stored names. */
class PersistentNameTest {

	@Test
	void storedNamesAreReadBack() {
		assertEquals(TextType.INHERIT, TextType.readValue(Text.valueOf("INHERIT")));
		assertEquals(TextType.REFERENCE, TextType.readValue(Text.valueOf("REFERECE")));
		// Round trip: whatever toPersistent writes, fromPersistent must turn back into the same
		// constant, so the test does not fix the stored form.
		assertEquals(ComponentUsability.AS_EDIT_MODE,
				ComponentUsability.fromPersistent(ComponentUsability.AS_EDIT_MODE.toPersistent()));
		assertEquals(ComponentUsability.AS_PARENT, ComponentUsability.fromPersistent(Text.NIL));
		assertEquals(ComponentVisibility.NOT_AS_REFERENCE,
				ComponentVisibility.fromPersistent(ComponentVisibility.NOT_AS_REFERENCE.toPersistent()));
		assertEquals(ComponentVisibility.AS_PARENT, ComponentVisibility.fromPersistent(Text.NIL));
		assertEquals(HorizontalAlignment.FILL, HorizontalAlignment.readValue(Text.valueOf("FILL")));
		assertEquals(VerticalAlignment.BASELINE, VerticalAlignment.readValue(Text.valueOf("BASELINE")));
	}
}
