/*
 * Exercises the dashboard data provider base through the example's provider and its shared example
 * key. JUnit builds a new instance per test method, so each test gets a fresh provider and an
 * empty heard list. Listeners write name:old->new strings into heard, which records which changes
 * reached them and in what order. The tests cover change notification, table replacement, which
 * listeners survive context deactivation, and how multi-dimension keys are matched and turned into
 * identifiers.
 */
package calnolio.api.dashboard.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.datawrapper.data.ScriptTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ln.base_data.other.UUID;
import ln.base_data.text.Text;

import calnolio.api.dashboard.example.ExampleDataProvider;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.junit.jupiter.api.Test;

/** Job 27: the data provider base (through the example's provider) and the data keys. */
class DashboardDataProviderTest {

	private final ExampleDataProvider provider = new ExampleDataProvider();
	private final DashboardDataKey key = ExampleDataProvider.key();
	private final List<String> heard = new ArrayList<>();

	private DataProvider.DataProviderListener<Object> recorder(String name) {
		// String concatenation prints both values through their string forms, so an unset value
		// appears as an empty string and an unset variable as null, as the expected lists show.
		return (oldValue, newValue) -> heard.add(name + ":" + oldValue + "->" + newValue);
	}

	@Test
	void valuesNotifyOnChangeOnlyVariablesAlwaysWithOldAndNew() {
		provider.addDataProviderListener(key, recorder("l"));
		provider.setValue(key, Text.valueOf("a"));
		provider.setValue(key, Text.valueOf("a"));
		provider.setValue(key, Text.valueOf("b"));
		provider.setVariableValue(key, 1);
		provider.setVariableValue(key, 1);
		// Trace: a fires ->a, a second a fires nothing, b fires a->b; the first variable write
		// fires null->1 and the repeated 1 still fires 1->1, so only values are compared before
		// notifying.
		assertEquals(List.of("l:->a", "l:a->b", "l:null->1", "l:1->1"), heard);
	}

	@Test
	void setTableThenGetTableGivesTheNewRowsAndTheListenersTheOldOnes() {
		DataRowMetaData meta = new DataRowMetaData(List.of(new DataColumn("Name", Text.TYPE)));
		provider.getTable(key); // cached, empty
		List<Integer> oldSizes = new ArrayList<>();
		// The listener casts the old value to ScriptTable, so the old value handed over must be
		// the cached empty table, of size 0, not null.
		provider.addDataProviderListener(key, (oldValue, newValue) -> oldSizes.add(((ScriptTable) oldValue).size()));
		ScriptTable table = new ScriptTable(meta);
		MutableInputDataRow row = new MutableInputDataRow(meta);
		row.set("Name", "x");
		table.add(row);
		provider.setTable(key, table);
		assertEquals(1, provider.getTable(key).size());
		assertEquals("x", provider.getTable(key).get(0).getString("Name"));
		assertEquals(List.of(0), oldSizes);
	}

	@Test
	void deactivationDropsNormalListenersButKeepsPersistentOnes() {
		provider.addDataProviderListener(key, recorder("normal"));
		provider.addPersistentDataProviderListener(key, recorder("persistent"));
		// A null context is enough here; after this call only the persistent listener is told of
		// the next change.
		provider.dashboardContextDeactivated(null);
		provider.setValue(key, Text.valueOf("a"));
		assertEquals(List.of("persistent:->a"), heard);
	}

	@Test
	void valuesAreHeldPerDimensionSelectionAndTheIdentifierKeepsModuleAndNode() {
		// Turning a plain key into an identifier and back gives an equal key.
		assertEquals(key, DashboardDataKey.toDashboardDataKey(DashboardDataKey.toIdentifier(key)));
		UUID dimension = UUID.create();
		Map<UUID, UUID> selection = new HashMap<>(Map.of(dimension, UUID.create()));
		// Copy of the selection taken before it is changed, used later to build a key equal to
		// multi.
		Map<UUID, UUID> chosen = Map.copyOf(selection);
		DashboardDataKey multi = new MultiDimensionDashboardDataKey(key.getModuleUUID(), key.getNodeUUID(), selection);
		// the key keeps the selection it was made with
		selection.put(dimension, UUID.create());
		provider.setValue(multi, Text.valueOf("a"));
		// A new key built from the original selection finds the value, so lookup goes by module,
		// node and selection, not by identity.
		assertEquals(Text.valueOf("a"), provider.getValue(new MultiDimensionDashboardDataKey(key.getModuleUUID(), key.getNodeUUID(), chosen)));
		// The changed map now maps the dimension to another element, so a key built from it
		// differs from multi.
		assertNotEquals(multi, new MultiDimensionDashboardDataKey(key.getModuleUUID(), key.getNodeUUID(), selection));
		// The identifier keeps only module and node, so converting it back gives the plain key.
		assertEquals(key, DashboardDataKey.toDashboardDataKey(DashboardDataKey.toIdentifier(multi)));
	}
}
