/*
 * Checks that ScriptTableImpl reads and changes, through a small adapter, the table the example
 * provider holds for one key, and writes each change back with setTable. Rows go in and come out
 * wrapped in InputDataRowImpl. The test adds, removes, iterates and clears rows, then deactivates
 * the provider's context so that later reads show the table as it was stored.
 */
package calnolio.api.dashboard.source;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnolio.lisa.datawrapper.api.impl.InputDataRowImpl;
import com.calnolio.lisa.datawrapper.data.DataColumn;
import com.calnolio.lisa.datawrapper.data.DataRowMetaData;
import com.calnolio.lisa.datawrapper.data.MutableInputDataRow;
import com.calnolio.lisa.datawrapper.data.ScriptTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ln.base_data.text.Text;
import ln.source.api.InputDataRow;

import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;

import org.junit.jupiter.api.Test;

/** Job 30: ScriptTableImpl reads and changes the rows of the table behind its key. */
class ScriptTableImplTest {

	/**
	 * One text column, Name, shared by every row the test builds.
	 */
	private static final DataRowMetaData META = new DataRowMetaData(List.of(new DataColumn("Name", Text.TYPE)));

	private static MutableInputDataRow row(String name) {
		MutableInputDataRow row = new MutableInputDataRow(META);
		row.set("Name", name);
		return row;
	}

	@Test
	void rowsAreReadAddedRemovedIteratedAndClearedThroughTheProvider() {
		ExampleDataProvider provider = new ExampleDataProvider();
		DashboardDataKey key = ExampleDataProvider.key();
		ScriptTable table = new ScriptTable(META);
		table.add(row("a"));
		provider.setTable(key, table);
		// The adapter forwards both reads and writes to the provider under the key it is given.
		ScriptTableImpl scriptTable = new ScriptTableImpl(new ScriptTableImpl.ScriptTableProvider() {
			@Override
			public ScriptTable getScriptTable(DashboardDataKey dataKey) {
				return provider.getTable(dataKey);
			}

			@Override
			public void setScriptTable(DashboardDataKey dataKey, ScriptTable value) {
				provider.setTable(dataKey, value);
			}
		}, key);

		assertEquals("a", ((InputDataRowImpl) scriptTable.get(0)).getDelegate().getString("Name"));
		scriptTable.add(new InputDataRowImpl(row("b")));
		// After adding b the rows are a and b; removing index 0 leaves only b.
		scriptTable.remove(0);
		// Dropping the provider's cache shows what was written back.
		provider.dashboardContextDeactivated(null);
		assertEquals(1, scriptTable.size());
		assertEquals("b", ((InputDataRowImpl) scriptTable.get(0)).getDelegate().getString("Name"));
		// removing through the iterator stores the table too, which tells the listeners
		List<Object> told = new ArrayList<>();
		provider.addDataProviderListener(key, (oldValue, newValue) -> told.add(newValue));
		Iterator<InputDataRow> rows = scriptTable.iterator();
		rows.next();
		rows.remove();
		// Exactly one notification for the single removal through the iterator.
		assertEquals(1, told.size());
		assertTrue(scriptTable.isEmpty());
		scriptTable.add(new InputDataRowImpl(row("c")));
		// Clear, then drop the cache, so the emptiness checked next comes from the stored table.
		scriptTable.clear();
		provider.dashboardContextDeactivated(null);
		assertTrue(provider.getTable(key).isEmpty());
	}
}
