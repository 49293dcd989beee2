package calnolio.api.dashboard.fidataaccess;

import ln.base_binding.notnull.NotNullProperty;
import ln.base_data.Data;
import ln.base_data.modeling.table.ListBasedTable;
import ln.base_data.modeling.table.Row;
import ln.base_data.other.UUID;

import calnolio.api.dashboard.context.DashboardContext;
import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.systemvariable.SystemVariableInformation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * This interface is used to access data that should be used within dashboards.
 */
public interface DataProvider {

  /**
   * Returns class loader for the current project. Is only set if any executable is currently opened on this provider.
   */
  @Nullable
  ClassLoader getProjectClassLoader();

  /**
   * Returns a variable-value for the key with the highest stack-level.
   *
   * @param uuid to get the value for
   * @return the LNVariable value or null if a value could not be found.
   */
  Object getVariableValue(DashboardDataKey uuid);

  /**
   * Sets the variable value which belongs to the given key and stack level.
   */
  void setVariableValue(DashboardDataKey dataKey, Object value);

  /**
   * @param uuid to create data key for
   * @return data key
   */
  DashboardDataKey createDashboardDataKey(UUID uuid);

  /**
   * Sets the data belonging to the key.
   */
  void setValue(DashboardDataKey dataKey, Data value);

  /**
   * Returns the data for the given key.
   *
   * @param uuid key
   * @return the UUID's value or null if a value could not be found.
   */
  Data getValue(DashboardDataKey uuid);

  /**
   * Returns the notnull property for the given key.
   *
   * @param dataKey key
   * @return notnull property if registered
   */
  NotNullProperty<Data> getProperty(DashboardDataKey dataKey);

  /**
   * Sets the collection belonging to the key.
   *
   * @param dataKey key
   * @param collection value to set
   */
  void setTable(DashboardDataKey dataKey, ListBasedTable collection);

  /**
   * Returns the collection for the given key.
   *
   * @param uuid key
   * @return collection
   */
  @NotNull
  ListBasedTable<? extends Row> getTable(DashboardDataKey uuid);

  /**
   * Add a data provider listener to this provider.
   *
   * @param key      for which the listener should be registered
   * @param listener to register
   */
  void addDataProviderListener(DashboardDataKey key, DataProviderListener listener);

  /**
   * Removes a data provider listener from this provider.
   *
   * @param key      for which the listener was registered
   * @param listener to remove
   */
  void removeDataProviderListener(DashboardDataKey key, DataProviderListener listener);

  /**
   * Add a persistent data provider listener to this provider.
   *
   * @param key      for which the listener should be registered
   * @param listener to register
   */
  void addPersistentDataProviderListener(DashboardDataKey key, DataProviderListener listener);

  /**
   * Removes a persistent data provider listener from this provider.
   *
   * @param key      for which the listener was registered
   * @param listener to remove
   */
  void removePersistentDataProviderListener(DashboardDataKey key, DataProviderListener listener);

  /**
   * This method is executed when a dashboard designer of this provider was activated. Each DocumentExecutable, which
   * dashboard designer belongs to this provider, should execute this method.
   *
   * @param context for which the dashboard context was activated
   * @see DashboardContext
   */
  void dashboardContextActivated(DashboardContext context);

  /**
   * This method is executed when a dashboard designer of this provider was deactivated. Each DocumentExecutable, which
   * dashboard designer belongs to this provider, should execute this method.
   *
   * @param context for which the dashboard context was deactivated
   * @see DashboardContext
   */
  void dashboardContextDeactivated(DashboardContext context);

  /**
   * This method find all {@link DashboardDataKey}s which depends on given persistent key.
   * For each of these keys the {@link DashboardDataKey} a change event is fired.
   *
   * @param key the value of this key is changed
   * @param newValue the new value of this key
   */
  void fireModelChanged(UUID key, Object newValue);

  /**
   * Returns the UUID of the corresponding LazyNodes variable of the given externalName.
   *
   * @param externalName of external LazyNodes variable
   * @return UUID of the given variable. If the variable doesn't exist in the current module scope null will be returned.
   */
  UUID getLNVariableUUIDfor(String externalName);

  /**
   * Returns a list of values for the given EngineObjectURI.
   *
   * @param uuid to get collection for.
   * @return data of the given uri.
   */
  Object getCollection(DashboardDataKey uuid);

  /**
   * Provides extracted System Variable information
   *
   * @return {@link SystemVariableInformation}
   */
  SystemVariableInformation getSystemVariableInformation();

  /**
   * Disables ValueChangeHandler for all systemVariables.
   *
   * @param enable boolean
   */
  void disableValueChangeHandler(boolean enable);

  /**
   * Enables ValueChangeHandler for all systemVariables.
   */
  void enableValueChangeHandler();

  /**
   * Shutdown all internally used thread-/executor-services.
   */
  default void shutdown() {
    //Overwrite and free all used resources.
  }

  /**
   * Property value change listener.
   *
   * @param <T> type of property
   */
  @FunctionalInterface
  interface DataProviderListener<T> {

    /**
     * Any informed property has changed and given function is called.
     *
     * @param oldValues old value of property
     * @param newValues new value of property
     */
    void valuesChanged(@Nullable T oldValues, T newValues);
  }

}
