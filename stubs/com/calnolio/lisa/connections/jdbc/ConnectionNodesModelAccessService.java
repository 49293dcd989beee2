// Stand-in for the framework interface com.calnolio.lisa.connections.jdbc.ConnectionNodesModelAccessService: only the members this project calls.
package com.calnolio.lisa.connections.jdbc;

import java.util.function.Function;

import com.calnolio.lisa.jdbc.JDBCDatabaseConfig;

import org.jetbrains.annotations.NotNull;

/**
 * Access to the connection nodes of the host application.
 */
public interface ConnectionNodesModelAccessService {

	/**
	 * @return a function reading the JDBC settings of the connection node with the given object ID
	 */
	@NotNull
	Function<Long, JDBCDatabaseConfig> readConnectionNodeJDBCCDatabaseConfigFunction();
}
