// Stand-in for the framework class ln.base_data.connection.SMTPConnectionConfig: only the members this project calls.
package ln.base_data.connection;

import org.jetbrains.annotations.NotNull;

import ln.base_data.DataType;
import ln.base_data.ParameterCategory;
import ln.base_data.num.URIPort;
import ln.base_data.text.Name;
import ln.base_data.text.Password;
import ln.base_data.text.URIHost;

/** Mail server settings as a value; shows "host:port". */
public final class SMTPConnectionConfig extends ConnectionConfigData {
	public static final SMTPConnectionConfig NIL = new SMTPConnectionConfig(URIHost.NIL, URIPort.NIL, Name.NIL, Password.NIL, EncryptionType.NONE);
	public static final DataType<SMTPConnectionConfig> TYPE = new DataType<>("SMTPConnectionConfig", ParameterCategory.OTHER,
			SMTPConnectionConfig.class, () -> NIL, text -> {
				throw notDecodable("SMTPConnectionConfig");
			});

	/** How the connection to the server is secured. */
	public enum EncryptionType {
		NONE, SSL, STARTTLS
	}

	private final URIHost host;
	private final URIPort port;
	private final Name userName;
	private final Password password;
	private final EncryptionType encryptionType;

	private SMTPConnectionConfig(URIHost host, URIPort port, Name userName, Password password, EncryptionType encryptionType) {
		super(host, port, userName, password, encryptionType == EncryptionType.NONE ? null : encryptionType);
		this.host = host;
		this.port = port;
		this.userName = userName;
		this.password = password;
		this.encryptionType = encryptionType;
	}

	@NotNull
	public static SMTPConnectionConfig valueOf(@NotNull URIHost host, @NotNull URIPort port, @NotNull Name userName,
			@NotNull Password password, @NotNull EncryptionType encryptionType) {
		return new SMTPConnectionConfig(host, port, userName, password, encryptionType);
	}

	@NotNull
	public URIHost getHost() {
		return host;
	}

	@NotNull
	public URIPort getPort() {
		return port;
	}

	@NotNull
	public Name getUserName() {
		return userName;
	}

	@NotNull
	public Password getPassword() {
		return password;
	}

	@NotNull
	public EncryptionType getEncryptionType() {
		return encryptionType;
	}

	@Override
	@NotNull
	public DataType<SMTPConnectionConfig> getDataType() {
		return TYPE;
	}

	@Override
	@NotNull
	public String stringValue() {
		return isNIL() ? "" : host.stringValue() + ":" + port.stringValue();
	}
}
