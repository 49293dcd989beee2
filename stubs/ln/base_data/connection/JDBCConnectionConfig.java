// Stand-in for the framework class ln.base_data.connection.JDBCConnectionConfig: only the members this project calls.
package ln.base_data.connection;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.calnolio.lisa.jdbc.JDBCDatabaseConfig;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;

/** JDBC connection settings as a value. Converts from a {@link JDBCDatabaseConfig}; shows its URL. */
public final class JDBCConnectionConfig extends ConnectionConfigData {
	public static final JDBCConnectionConfig NIL = new JDBCConnectionConfig(new JDBCDatabaseConfig(null, null, null, null, null, null));
	public static final DataType<JDBCConnectionConfig> TYPE = new DataType<>("JDBCConnectionConfig", ParameterCategory.OTHER,
			JDBCConnectionConfig.class, () -> NIL, text -> {
				throw notDecodable("JDBCConnectionConfig");
			}) {
		@Override
		@NotNull
		public JDBCConnectionConfig convert(@Nullable Object value) {
			return value instanceof JDBCDatabaseConfig config ? valueOf(config) : super.convert(value);
		}
	};

	private final JDBCDatabaseConfig config;

	private JDBCConnectionConfig(JDBCDatabaseConfig config) {
		super(config.getDriverJavaClassName(), config.getUrl(), config.getUserName(), config.getPassword(),
				config.getCatalogName(), config.getSchemaName());
		this.config = config;
	}

	@NotNull
	public static JDBCConnectionConfig valueOf(@NotNull JDBCDatabaseConfig config) {
		return new JDBCConnectionConfig(config);
	}

	/** @return the settings as the JDBC layer takes them. */
	@NotNull
	public JDBCDatabaseConfig getJDBCDatabaseConfig() {
		return config;
	}

	@Override
	@NotNull
	public DataType<JDBCConnectionConfig> getDataType() {
		return TYPE;
	}

	@Override
	@NotNull
	public String stringValue() {
		return text(config.getUrl());
	}
}
