// Stand-in for the framework class com.calnolio.lisa.jdbc.JDBCDatabaseConfig: only the members this project calls.
package com.calnolio.lisa.jdbc;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * Immutable JDBC connection settings; compares by value.
 */
public final class JDBCDatabaseConfig {

	private final String driverJavaClassName;
	private final String url;
	private final String userName;
	private final String password;
	private final String catalogName;
	private final String schemaName;

	public JDBCDatabaseConfig(@Nullable String driverJavaClassName, @Nullable String url, @Nullable String userName,
			@Nullable String password, @Nullable String catalogName, @Nullable String schemaName) {
		this.driverJavaClassName = driverJavaClassName;
		this.url = url;
		this.userName = userName;
		this.password = password;
		this.catalogName = catalogName;
		this.schemaName = schemaName;
	}

	public String getDriverJavaClassName() {
		return driverJavaClassName;
	}

	public String getUrl() {
		return url;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public String getCatalogName() {
		return catalogName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof JDBCDatabaseConfig)) {
			return false;
		}
		JDBCDatabaseConfig c = (JDBCDatabaseConfig) o;
		return Objects.equals(driverJavaClassName, c.driverJavaClassName) && Objects.equals(url, c.url)
				&& Objects.equals(userName, c.userName) && Objects.equals(password, c.password)
				&& Objects.equals(catalogName, c.catalogName) && Objects.equals(schemaName, c.schemaName);
	}

	@Override
	public int hashCode() {
		return Objects.hash(driverJavaClassName, url, userName, password, catalogName, schemaName);
	}

	/** Shows everything but the password. */
	@Override
	public String toString() {
		return "JDBCDatabaseConfig[driver=" + driverJavaClassName + ", url=" + url + ", user=" + userName
				+ ", catalog=" + catalogName + ", schema=" + schemaName + "]";
	}
}
