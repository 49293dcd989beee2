// Stand-in for the framework class ln.source.api.JDBCConnectionConfig: only the members this project calls.
package ln.source.api;

/** A JDBC connection as scripts see and change it. */
public interface JDBCConnectionConfig {

	/** Takes over all settings of the other config. */
	void updateConnectionConfig(JDBCConnectionConfig config) throws ScriptExecutionException;

	/** @return the settings as the JDBC layer takes them. */
	Object getJDBCDatabaseConfig();

	String getDriverJavaClassName();

	String getURL();

	String getUserName();

	String getSchemaName();

	String getCatalogName();

	void setDriverJavaClassName(String driverJavaClassName);

	void setURL(String url);

	void setUserName(String userName);

	void setPassword(String password);

	void setCatalogName(String catalogName);

	void setSchemaName(String schemaName);
}
