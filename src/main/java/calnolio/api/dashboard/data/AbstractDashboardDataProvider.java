package calnolio.api.dashboard.data;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import ln.base_data.Data;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.other.UUID;

import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.fidataaccess.DataProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Base implementation of the {@code DataProvider} contract for the
 * {@code Dashboard} to work with.
 * <p>
 * In this implementation the concept of {@code DashboardDataKey}s is introduced
 * which are the primary way of distinguishing {@code Data} entities when being
 * exchanged with the {@code Dashboard} in case it is displayed multiple times
 * and each displayed {@code Dashboard} has an own data set that is not related
 * to others.
 * <p>
 * Depending on the type of {@code DataProvider}, events that occur through
 * interactions with the {@code Dashboard}'s UI are caught and need to be
 * forwarded to the {@code Dashboard}.
 * 
 * @see DataProvider
 * @see DashboardDataKey
 *
 * @param <T>
 *            The type of {@code ListBasedTable} which this
 *            {@code DataProvider} implementation works with.
 */
public abstract class AbstractDashboardDataProvider<T extends ListBasedTable> implements DataProvider {

	/**
	 * Listeners registered through addDataProviderListener. The whole map is dropped when the
	 * dashboard context is deactivated.
	 */
	private final Map<DashboardDataKey, Set<DataProvider.DataProviderListener>> valueListeners = new HashMap<>();
	/**
	 * Listeners that survive context deactivation. An emptied set stays in this map rather than
	 * being removed.
	 */
	private final Map<DashboardDataKey, Set<DataProvider.DataProviderListener>> persistentListeners = new HashMap<>();

	/**
	 * Per-key tables handed out by getTable. They are built lazily from
	 * createCopy(doGetTable(key)) and discarded on context deactivation.
	 */
	private final Map<DashboardDataKey, T> tables = new HashMap<>();

	/**
	 * Cache of doGetCollection results. Only reset() clears it; deactivation does not.
	 */
	private final Map<DashboardDataKey, Object> collections = new HashMap<>();

	private DashboardContext currentContext;

	@Override
	public void setVariableValue(DashboardDataKey key, Object value) {
		// Read before the write, because afterwards getVariableValue already yields the new value.
		final Object oldValue = getVariableValue(key);
		// Listeners hear about every call, changed or not. executeValueChangeActions runs only
		// when doSetVariableValue reports a change.
		if (doSetVariableValue(key, value)) {
			// The new value is read lazily through the supplier, once per notified listener.
			fireDataKeyChanged(key, oldValue, () -> getVariableValue(key));
		} else {
			notifyListeners(key, oldValue, () -> getVariableValue(key));
		}
	}

	@Override
	public final void setValue(DashboardDataKey key, Data value) {
		// Unlike setVariableValue, an unchanged value notifies nobody.
		final Data oldValue = getValue(key);
		if (doSetValue(key, value)) {
			fireDataKeyChanged(key, oldValue, () -> getValue(key));
		}
	}

	/**
	 * @param key
	 *            The {@code DashboardDataKey} for which the {@code ListBasedTable} shall be
	 *            set.
	 * @param value
	 *            The new {@code ListBasedTable} which shall be set for the
	 *            given {@code DashboardDataKey}.
	 */
	@Override
	public final void setTable(DashboardDataKey key, ListBasedTable value) {
		// The casts to T are unchecked and will not fail here, so validateTable is the place that
		// must reject a table of the wrong type.
		validateTable(value);
		// The cached table is updated in place, so the listeners get a copy of it as it was before.
		final T oldTable = createCopy(getTable(key));
		// Ensures a cached table exists for the key before the subclass stores the new one.
		updateTable(key, (T) value);
		doSetTable(key, (T) value);
		// Fires on every call; there is no change check as in setValue.
		fireDataKeyChanged(key, oldTable, () -> getTable(key));
	}

	/**
	 * @param key
	 *            The {@code DashboardDataKey} for which the {@code ListBasedTable} shall be
	 *            retrieved.
	 * @return The {@code ListBasedTable} associated to the given
	 *         {@code DashboardDataKey} retrieved through the
	 *         {@link #doGetTable(DashboardDataKey)} method.
	 *         If none is available, an empty one is created.
	 *         Will never be {@code null}.
	 */
	@Override
	@NotNull
	public final T getTable(DashboardDataKey key) {
		// Repeated calls return the same cached instance until dashboardContextDeactivated clears
		// the cache.
		T table = tables.get(key);
		if (table == null) {
			table = createTable(key);
		}
		return table;
	}


	/**
	 * @param key
	 *            The {@code DashboardDataKey} for which a new {@code DataProviderListener}
	 *            shall be registered.
	 * @param dataProviderListener
	 *            The {@code DataProviderListener} which shall be registered for
	 *            value change events.
	 */
	@Override
	public final void addDataProviderListener(DashboardDataKey key, DataProvider.DataProviderListener dataProviderListener) {
		// Backed by a HashSet, so an equal listener registered twice is kept once and notified
		// once.
		valueListeners.computeIfAbsent(key, key1 -> new HashSet<>()).add(dataProviderListener);
	}

	/**
	 * @param key
	 *            The {@code DashboardDataKey} which shall be removed from the
	 *            known {@code DataProviderListener}s.
	 * @param dataProviderListener
	 *            The {@code DataProviderListener} which shall be removed for
	 *            value change events.
	 */
	@Override
	public final void removeDataProviderListener(DashboardDataKey key, DataProvider.DataProviderListener dataProviderListener) {
		Set<DataProvider.DataProviderListener> listeners = valueListeners.get(key);
		if (listeners != null) {
			listeners.remove(dataProviderListener);
			// Drop the empty set so the key no longer occupies the map.
			if (listeners.isEmpty()) {
				valueListeners.remove(key);
			}
		}
	}

	/**
	 * @param key
	 *            The {@code DashboardDataKey} for which a new
	 *            {@code DataProviderListener} shall be registered.
	 * @param dataProviderListener
	 *            The {@code DataProviderListener} which shall be registered for
	 *            value change events.
	 */
	@Override
	public final void addPersistentDataProviderListener(DashboardDataKey key, DataProvider.DataProviderListener dataProviderListener) {
		persistentListeners.computeIfAbsent(key, key1 -> new HashSet<>()).add(dataProviderListener);
	}

	/**
	 * @param key
	 *            The {@code DashboardDataKey} which shall be removed from the
	 *            known
	 *            {@code DataProviderListener}s.
	 * @param dataProviderListener
	 *            The {@code DataProviderListener} which shall be removed for
	 *            value change events.
	 */
	@Override
	public final void removePersistentDataProviderListener(DashboardDataKey key, DataProvider.DataProviderListener dataProviderListener) {
		// Returning the set, even an empty one, keeps the entry; returning null would remove it.
		persistentListeners.computeIfPresent(key, (key1, listeners) -> {
			listeners.remove(dataProviderListener);
			return listeners;
		});
	}


	@Override
	public final void dashboardContextActivated(DashboardContext context) {
		// Checked only with assertions enabled. Activating again with the same context is allowed.
		assert currentContext == null || currentContext == context : "DataProvider was activated for 2 DashboardContexts";
		this.currentContext = context;
	}

	@Override
	public final void dashboardContextDeactivated(DashboardContext context) {
		// The context argument is not compared with the current one. Persistent listeners and
		// cached collections outlive deactivation.
		valueListeners.clear();
		tables.clear();
		currentContext = null;
	}

	@Override
	public void fireModelChanged(UUID rowKey, Object columnKey) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Object getCollection(DashboardDataKey dataKey) {
		// If doGetCollection returns null, nothing is cached and it is asked again on the next
		// call.
		return collections.computeIfAbsent(dataKey, this::doGetCollection);
	}

	/**
	 * Leaves tables and listeners untouched.
	 */
	public void reset() {
		collections.clear();
	}

	/**
	 * @return The {@code DashboardContext} which is currently active and
	 *         associated through {@link #dashboardContextActivated(DashboardContext)}.
	 */
	@Nullable
	protected final DashboardContext getCurrentDashboardContext() {
		return currentContext;
	}

	/**
	 * Used by {@link #setVariableValue(DashboardDataKey, Object)} to set
	 * variable values.
	 * 
	 * @param key
	 *            The {@code DashboardDataKey} for which the variable value shall
	 *            be set.
	 * @param value
	 *            The new variable value.
	 * @return {@code true} if the variable value changed (under comparison with
	 *         {@code Objects.equals()}), {@code false} otherwise.
	 */
	protected abstract boolean doSetVariableValue(DashboardDataKey key, Object value);

	/**
	 * Used by {@link #setValue(DashboardDataKey, Data)} to set
	 * values that are {@code Data}.
	 * 
	 * @param key
	 *            The {@code DashboardDataKey} for which the value shall be set.
	 * @param value
	 *            The new value.
	 * @return {@code true} if the value changed (under comparison with
	 *         {@code Objects.equals()}), {@code false} otherwise.
	 */
	protected abstract boolean doSetValue(DashboardDataKey key, Data value);

	/**
	 * Used by {@link #getTable(DashboardDataKey)} to get the
	 * associated table of a {@code DashboardDataKey} which is then used for the
	 * internal mapping.
	 * Hence, the same instance can be received for equal {@code DashboardDataKey}s.
	 * 
	 * @param key
	 *            The {@code DashboardDataKey} for which the table shall be
	 *            retrieved.
	 * @return The associated table of the {@code DashboardDataKey}.
	 *         If none is available, it will be empty.
	 * 		   This method will never return {@code null}.
	 */
	protected abstract T doGetTable(DashboardDataKey key);

	/**
	 * Used by {@link #setTable(DashboardDataKey, ListBasedTable)} to set the
	 * table for a {@code DashboardDataKey}.
	 * The internal mapping between the {@code DashboardDataKey} and the table is
	 * handled in the {@code AbstractDashboardDataProvider}.
	 * 
	 * @param key
	 *            The {@code DashboardDataKey} for which the table shall be set.
	 * @param value
	 *            The new table which shall be set for the {@code DashboardDataKey}.
	 */
	protected abstract void doSetTable(DashboardDataKey key, T value);

	/**
	 * Used by {@link #getCollection(DashboardDataKey)} to get the default
	 * collection associated with the given {@code DashboardDataKey}.
	 * 
	 * @param key
	 *            The {@code DashboardDataKey} for which the collection shall be
	 *            retrieved.
	 * @return The default collection associated to the given
	 *         {@code DashboardDataKey}.
	 */
	protected abstract Object doGetCollection(DashboardDataKey key);

	/**
	 * Used by {@link #getTable(DashboardDataKey)} to create a copy of given
	 * table.
	 * 
	 * @param table
	 *            The table which shall be copied.
	 * @return A copy of the given table.
	 */
	protected abstract T createCopy(T table);

	/**
	 * Used by {@link #setTable(DashboardDataKey, ListBasedTable)} to update a copy of the table
	 * which was set with the values of another table.
	 * 
	 * @param toUpdate
	 *            The table which shall be updated.
	 * @param newValues
	 *            The table with the new values.
	 */
	protected abstract void updateTableValues(T toUpdate, T newValues);

	/**
	 * This method will be called from {@link #setTable(DashboardDataKey, ListBasedTable)}.
	 * It can be used for validating if the given table to be set has the right
	 * type.
	 * To throw an exception belonging to its semantic context an according
	 * {@code RuntimeException} should be thrown.
	 * 
	 * @param table
	 *            The table which shall be validated.
	 */
	protected abstract void validateTable(ListBasedTable table);

	/**
	 * Will be called for value changed actions inside the {@code fireDataKeyChanged} method.
	 * Put all internal actions related to value changes in this method.
	 * 
	 * @param key
	 *            The {@code DashboardDataKey} which belongs to the value which
	 *            was changed.
	 */
	protected abstract void executeValueChangeActions(DashboardDataKey key);

	/**
	 * Method that is called after changes to a {@code DashboardDataKey}s model
	 * including a {@code DashboardContext} by either a Script or the IDE.
	 * This will notify all registered {@code DataProviderListener}s and then
	 * return.
	 * 
	 * @param key
	 *            The {@code DashboardDataKey} which corresponds to the model
	 *            that changed.
	 * @param oldData
	 *            The old value or table for the {@code DashboardDataKey}.
	 */
	protected final void fireDataKeyChanged(DashboardDataKey key, Object oldData, Supplier<Object> newData) {
		// Listeners run first, so they observe the state before executeValueChangeActions has run.
		notifyListeners(key, oldData, newData);

		// Execute logic for value changed through ModelChange
		executeValueChangeActions(key);
	}

	private void notifyListeners(DashboardDataKey key, Object oldData, Supplier<Object> newData) {
		// Notify listeners (logic specific for Dashboard)
		Set<DataProvider.DataProviderListener> dataProviderListeners = valueListeners.get(key);
		if (dataProviderListeners != null) {
			// Value listeners are notified before persistent ones. A listener present in both sets
			// is called twice.
			dataProviderListeners.forEach(dataProviderListener -> dataProviderListener.valuesChanged(oldData, newData.get()));
		}
		Set<DataProvider.DataProviderListener> dataProviderPersistentListeners = persistentListeners.get(key);
		if (dataProviderPersistentListeners != null) {
			dataProviderPersistentListeners.forEach(dataProviderListener -> dataProviderListener.valuesChanged(oldData, newData.get()));
		}
	}

	private T createTable(DashboardDataKey key) {
		// The cache holds createCopy's result, not the instance doGetTable returned.
		final T createdTable = createCopy(doGetTable(key));
		tables.put(key, createdTable);
		return createdTable;
	}

	private void updateTable(DashboardDataKey key, T table) {
		T existingTable = tables.get(key);
		if (existingTable == null) {
			existingTable = createTable(key);
		}

		// Identity check: when the caller passes the cached instance itself, updateTableValues is
		// skipped.
		if (existingTable != table) {
			updateTableValues(existingTable, table);
		}
	}

}
