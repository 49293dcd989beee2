/*
 * Keeps dashboard values, variables and script tables in three hash maps keyed by
 * DashboardDataKey, as the storage hooks of AbstractDashboardDataProvider. The value and variable
 * setters store the new entry and report whether it differs from the old one. Reads fall back to
 * Text.NIL for values and null for variables and collections. Tables are made empty on first read.
 * Every key is made under the one MODULE UUID. Value change actions and the handler toggles have
 * empty bodies.
 */
package calnolio.api.dashboard.example;

import com.calnolio.lisa.datawrapper.data.ScriptTable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import ln.base_binding.notnull.NotNullProperty;
import ln.base_data.Data;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.other.UUID;
import ln.base_data.text.Text;

import calnolio.api.dashboard.data.AbstractDashboardDataProvider;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.data.SingleDimensionDashboardDataKey;
import calnolio.api.dashboard.systemvariable.EmptySystemVariableInformation;
import calnolio.api.dashboard.systemvariable.SystemVariableInformation;

import org.jetbrains.annotations.Nullable;

/**
 * The caller's data provider: values, variables and script tables held in memory under their keys.
 */
public class ExampleDataProvider extends AbstractDashboardDataProvider<ScriptTable> {

	/** The module all keys of this provider belong to. */
	public static final UUID MODULE = UUID.create();

	/**
	 * Three separate maps, so one key can hold a value, a variable and a table at once.
	 */
	private final Map<DashboardDataKey, Data> values = new HashMap<>();
	private final Map<DashboardDataKey, Object> variables = new HashMap<>();
	private final Map<DashboardDataKey, ScriptTable> tables = new HashMap<>();
	private final SystemVariableInformation systemVariables = new EmptySystemVariableInformation();

	public static DashboardDataKey key() {
		// Each call makes a key under MODULE with a newly created UUID; DashboardExample's
		// messageKey and tabVisibleKey come from two such calls.
		return new SingleDimensionDashboardDataKey(MODULE, UUID.create());
	}

	@Override
	protected boolean doSetVariableValue(DashboardDataKey key, Object value) {
		// put always stores the value and returns the previous one, and Objects.equals also covers
		// null. Storing TRUE twice reports true, then false.
		return !Objects.equals(variables.put(key, value), value);
	}

	@Override
	protected boolean doSetValue(DashboardDataKey key, Data value) {
		return !Objects.equals(values.put(key, value), value);
	}

	@Override
	protected ScriptTable doGetTable(DashboardDataKey key) {
		// The first read stores an empty table, so later reads and doSetTable's absence check see
		// that same instance.
		return tables.computeIfAbsent(key, k -> new ScriptTable());
	}

	@Override
	protected void doSetTable(DashboardDataKey key, ScriptTable value) {
		tables.put(key, value);
	}

	@Override
	protected Object doGetCollection(DashboardDataKey key) {
		// Unlike doGetTable, this creates nothing and answers null for a key never read or set as
		// a table.
		return tables.get(key);
	}

	@Override
	protected ScriptTable createCopy(ScriptTable table) {
		// The copy gets the same metadata, then the rows are copied over.
		ScriptTable copy = new ScriptTable(table.getMetaData());
		copy.updateWithDataFrom(table);
		return copy;
	}

	@Override
	protected void updateTableValues(ScriptTable toUpdate, ScriptTable newValues) {
		toUpdate.updateWithDataFrom(newValues);
	}

	@Override
	protected void validateTable(ListBasedTable table) {
		// Any other ListBasedTable is refused with IllegalArgumentException.
		if (!(table instanceof ScriptTable)) {
			throw new IllegalArgumentException("not a script table: " + table);
		}
	}

	@Override
	protected void executeValueChangeActions(DashboardDataKey key) {
	}

	@Override
	@Nullable
	public ClassLoader getProjectClassLoader() {
		return getClass().getClassLoader();
	}

	@Override
	public Object getVariableValue(DashboardDataKey key) {
		return variables.get(key);
	}

	@Override
	public DashboardDataKey createDashboardDataKey(UUID uuid) {
		return new SingleDimensionDashboardDataKey(MODULE, uuid);
	}

	@Override
	public Data getValue(DashboardDataKey key) {
		// An absent key answers Text.NIL, never null, even for keys meant to hold a Bool.
		return values.getOrDefault(key, Text.NIL);
	}

	@Override
	public NotNullProperty<Data> getProperty(DashboardDataKey key) {
		// Each call makes a new property holding the current value. Changes to the property are
		// written back through setValue, but later provider changes do not reach it.
		NotNullProperty<Data> property = new NotNullProperty<>(getValue(key));
		property.addChangeListener((observable, oldValue, newValue) -> setValue(key, newValue));
		return property;
	}

	@Override
	public UUID getLNVariableUUIDfor(String externalName) {
		// Every external name answers UUID.NIL.
		return UUID.NIL;
	}

	@Override
	public SystemVariableInformation getSystemVariableInformation() {
		return systemVariables;
	}

	@Override
	public void disableValueChangeHandler(boolean enable) {
	}

	@Override
	public void enableValueChangeHandler() {
	}
}
