package calnolio.api.dashboard.builder.field_and_table.dimension;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ln.base_data.Data;
import ln.base_data.i18n.UIName;

import org.junit.jupiter.api.Test;

/** Job 31: a grouped column header and its properties round trip. */
class AdditionalColumnHeaderTest {

	@Test
	void groupedHeaderIsRestoredFromItsProperties() {
		Map<String, List<String>> tree = Map.of("A", List.of("a1", "a2"), "B", List.of("b1"));
		AdditionalColumnHeader header = AdditionalColumnHeader.createFromTree(List.of("A", "B").iterator(),
				node -> tree.getOrDefault(node, List.of()).iterator(), UIName::DE, 2);
		// Row 0 holds the leaves, row 1 the groups; columns count in table columns (two a leaf).
		assertEquals(2, header.getRowCount());
		assertEquals(UIName.DE("a2"), header.getHeaderCellName(2, 0));
		assertEquals(UIName.DE("A"), header.getHeaderCellName(3, 1));
		assertEquals(4, header.getHeaderCellCellSpanning(3, 1));

		Map<String, Data> properties = new HashMap<>();
		header.fillProperties(properties);
		AdditionalColumnHeader restored = new AdditionalColumnHeader(properties);
		assertEquals(header, restored);
		assertEquals(2, restored.getHeaderCellCellSpanning(4, 1));
	}
}
