/*
 * Checks the JDBC, SMTP and Excel config wrappers, each reading the connection config stored in
 * the example provider under one key. When one field changes, the wrapper writes a whole new value
 * back under that key. Each expected value matches the stored one in every field but the changed
 * one, which shows the other fields are carried over. The Excel wrapper also runs the file name
 * through a replacing function on reading and stores a file URI as a plain path.
 */
package calnolio.api.dashboard.source;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calnolio.lisa.jdbc.JDBCDatabaseConfig;

import ln.base_data.connection.ExcelConnectionConfig;
import ln.base_data.connection.JDBCConnectionConfig;
import ln.base_data.connection.SMTPConnectionConfig;
import ln.base_data.connection.SMTPConnectionConfig.EncryptionType;
import ln.base_data.num.URIPort;
import ln.base_data.text.Name;
import ln.base_data.text.Password;
import ln.base_data.text.URIHost;

import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.example.ExampleDataProvider;

import org.junit.jupiter.api.Test;

/** Job 30: the connection configs read and rewrite the value stored under their key. */
class ConnectionConfigTest {

	private final ExampleDataProvider provider = new ExampleDataProvider();
	private final DashboardDataKey key = ExampleDataProvider.key();

	@Test
	void jdbcConfigRewritesOneFieldAndKeepsTheOthers() {
		provider.setValue(key, JDBCConnectionConfig.valueOf(
				new JDBCDatabaseConfig("org.h2.Driver", "jdbc:h2:mem:a", "sa", "pw", "cat", "sch")));
		// The wrapper is built from provider and key, and its getter returns the URL of the value
		// set just above.
		JDBCConnectionConfigImpl config = new JDBCConnectionConfigImpl(provider, key);
		assertEquals("jdbc:h2:mem:a", config.getURL());
		config.setSchemaName("other");
		// The whole database config is compared, and only the schema changed, from sch to other.
		assertEquals(new JDBCDatabaseConfig("org.h2.Driver", "jdbc:h2:mem:a", "sa", "pw", "cat", "other"),
				((JDBCConnectionConfig) provider.getValue(key)).getJDBCDatabaseConfig());
	}

	@Test
	void smtpConfigRewritesOneFieldAndKeepsTheOthers() {
		provider.setValue(key, SMTPConnectionConfig.valueOf(URIHost.valueOf("mail.example.org"), URIPort.valueOf(25),
				Name.valueOf("user"), Password.valueOf("secret"), EncryptionType.SSL));
		SMTPConnectionConfigImpl config = new SMTPConnectionConfigImpl(provider, key);
		assertEquals("mail.example.org", config.getServer());
		// Port 25 becomes 587; host, user, password and encryption must stay as they were.
		config.setPort(587);
		assertEquals(SMTPConnectionConfig.valueOf(URIHost.valueOf("mail.example.org"), URIPort.valueOf(587),
				Name.valueOf("user"), Password.valueOf("secret"), EncryptionType.SSL), provider.getValue(key));
	}

	@Test
	void excelConfigReplacesPlaceholdersAndStoresFileUrisAsPaths() {
		provider.setValue(key, ExcelConnectionConfig.valueOf("${dir}/a.xlsx"));
		// The function swaps ${dir} for /data, so ${dir}/a.xlsx reads as /data/a.xlsx.
		ExcelConnectionConfigImpl config = new ExcelConnectionConfigImpl(provider, key, s -> s.replace("${dir}", "/data"));
		assertEquals("/data/a.xlsx", config.getFileName());
		// A file: URI goes in, and the stored value is the path /reports/b.xlsx without the
		// scheme.
		config.setFileName("file:/reports/b.xlsx");
		assertEquals(ExcelConnectionConfig.valueOf("/reports/b.xlsx"), provider.getValue(key));
	}
}
