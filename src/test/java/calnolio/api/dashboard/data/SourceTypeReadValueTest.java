/*
 * Checks that the value and table source types are read back from their stored names. A NIL text
 * gives Input only for table source types. An unknown name makes ValueSourceType.readValue throw
 * IllegalArgumentException.
 */
package calnolio.api.dashboard.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import ln.base_data.text.Text;

import org.junit.jupiter.api.Test;

/** Job 27: the source types are read back from their stored names. */
class SourceTypeReadValueTest {

	@Test
	void sourceTypesReadTheirNamesNilMeansInputForTablesOnly() {
		assertEquals(ValueSourceType.FI_DataModel, ValueSourceType.readValue(Text.valueOf("FI_DataModel")));
		assertEquals(TableValueSourceType.SYSTEM_VARIABLE, TableValueSourceType.readValue(Text.valueOf("SYSTEM_VARIABLE")));
		assertEquals(TableValueSourceType.Input, TableValueSourceType.readValue(Text.NIL));
		assertThrows(IllegalArgumentException.class, () -> ValueSourceType.readValue(Text.valueOf("Unknown")));
	}
}
