/*
 * Presents the JDBC settings stored under one dashboard data key as a JDBCConnectionConfig. Every
 * getter and setter goes through resolveDatabaseConfig, which unwraps the stored value. When the
 * stored URL refers to a connection node, it swaps in the config read for that node. Each setter
 * rebuilds a full six-field config from the resolved one with one field replaced, and writes only
 * when that field differs. saveDatabaseConfig converts to the data type of the value already under
 * the key, so such a value must exist first.
 */
package calnolio.api.dashboard.source;

import com.calnolio.lisa.datawrapper.DataUtil;
import com.calnolio.lisa.jdbc.JDBCDatabaseConfig;

import ln.base_data.Data;
import ln.base_data.jdbc.urlhandler.ConnectionNodeURLHandler;
import ln.base_data.other.UserDefinedDataType;
import ln.base_util.Util;
import ln.source.api.JDBCConnectionConfig;
import ln.source.api.ScriptExecutionException;

import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.fidataaccess.DataProvider;
import calnolio.api.dashboard.fidataaccess.ExternalAccessManager;

public class JDBCConnectionConfigImpl implements JDBCConnectionConfig {

  private final DataProvider dataProvider;
  private final DashboardDataKey dataKey;

  public JDBCConnectionConfigImpl(DataProvider dataProvider, DashboardDataKey dataKey) {
    this.dataProvider = dataProvider;
    this.dataKey = dataKey;
  }

  /**
   * The other config's getJDBCDatabaseConfig result must be the lisa JDBCDatabaseConfig class. It
   * is saved as is, with no comparison against the stored value.
   */
  public void updateConnectionConfig(JDBCConnectionConfig config) throws ScriptExecutionException {
    JDBCDatabaseConfig databaseConfig = (JDBCDatabaseConfig) config.getJDBCDatabaseConfig();
    saveDatabaseConfig(databaseConfig);
  }

  @Override
  public JDBCDatabaseConfig getJDBCDatabaseConfig() {
    return resolveDatabaseConfig();
  }

  public String getDriverJavaClassName() {
    return resolveDatabaseConfig().getDriverJavaClassName();
  }

  public String getURL() {
    return resolveDatabaseConfig().getUrl();
  }

  public String getUserName() {
    return resolveDatabaseConfig().getUserName();
  }

  public String getSchemaName() {
    return resolveDatabaseConfig().getSchemaName();
  }

  public String getCatalogName() {
    return resolveDatabaseConfig().getCatalogName();
  }

  public void setDriverJavaClassName(String driverJavaClassName) {
    JDBCDatabaseConfig config = resolveDatabaseConfig();
    // Util.equals decides whether anything changed; when it reports equal values, nothing is
    // written.
    if (!Util.equals(config.getDriverJavaClassName(), driverJavaClassName)) {
      // When the URL names a connection node, the five carried-over fields come from the node's
      // config, so this write stores the node's values under this key.
      storeConnectionConfig(driverJavaClassName, config.getUrl(), config.getUserName(), config.getPassword(),
              config.getCatalogName(), config.getSchemaName());
    }
  }

  public void setURL(String url) {
    JDBCDatabaseConfig config = resolveDatabaseConfig();
    if (!Util.equals(config.getUrl(), url)) {
      storeConnectionConfig(config.getDriverJavaClassName(), url, config.getUserName(), config.getPassword(),
              config.getCatalogName(), config.getSchemaName());
    }
  }

  public void setUserName(String userName) {
    JDBCDatabaseConfig config = resolveDatabaseConfig();
    if (!Util.equals(config.getUserName(), userName)) {
      storeConnectionConfig(config.getDriverJavaClassName(), config.getUrl(), userName, config.getPassword(),
              config.getCatalogName(), config.getSchemaName());
    }
  }

  public void setPassword(String password) {
    JDBCDatabaseConfig config = resolveDatabaseConfig();
    if (!Util.equals(config.getPassword(), password)) {
      storeConnectionConfig(config.getDriverJavaClassName(), config.getUrl(), config.getUserName(), password,
              config.getCatalogName(), config.getSchemaName());
    }
  }

  public void setCatalogName(String catalogName) {
    JDBCDatabaseConfig config = resolveDatabaseConfig();
    if (!Util.equals(config.getCatalogName(), catalogName)) {
      storeConnectionConfig(config.getDriverJavaClassName(), config.getUrl(), config.getUserName(), config.getPassword(),
              catalogName, config.getSchemaName());
    }
  }

  public void setSchemaName(String schemaName) {
    JDBCDatabaseConfig config = resolveDatabaseConfig();
    if (!Util.equals(config.getSchemaName(), schemaName)) {
      storeConnectionConfig(config.getDriverJavaClassName(), config.getUrl(), config.getUserName(), config.getPassword(),
              config.getCatalogName(), schemaName);
    }
  }

  private JDBCDatabaseConfig resolveDatabaseConfig() {
    JDBCDatabaseConfig config = (JDBCDatabaseConfig) DataUtil.getJavaObject(dataProvider.getValue(dataKey));
    // A null result means the URL does not refer to a connection node, and the config unwrapped
    // from the stored data is used directly.
    Long connectionNodeObjectIDFromURLOrNull = ConnectionNodeURLHandler.getConnectionNodeObjectIDFromURLOrNull(config.getUrl());
    if(connectionNodeObjectIDFromURLOrNull != null) {
      // The node is read by its ID through the external access manager singleton, so for such URLs
      // every getter reports the node's settings rather than the stored ones.
      config = ExternalAccessManager.getInstance().getConnectionNodeModelAccess()
              .readConnectionNodeJDBCCDatabaseConfigFunction().apply(connectionNodeObjectIDFromURLOrNull);
    }
    return config;
  }

  private void storeConnectionConfig(String driverJavaClassName, String url, String userName, String password,
                                     String catalogName, String schemaName) {
    // Argument order follows the JDBCDatabaseConfig constructor: driver, URL, user, password,
    // catalog, then schema.
    saveDatabaseConfig(new JDBCDatabaseConfig(driverJavaClassName, url, userName, password, catalogName, schemaName));
  }

  private void saveDatabaseConfig(JDBCDatabaseConfig config) {
    // The current value is read only for its data type, which tells DataUtil.convertValue what to
    // build from the config.
    Data data = dataProvider.getValue(dataKey);
    dataProvider.setValue(dataKey, DataUtil.convertValue(UserDefinedDataType.valueOf(data.getDataType()), config));
  }
}
