// Stand-in for the framework class ln.source.api.SMTPConnectionConfig: only the members this project calls.
package ln.source.api;

/** A mail server connection as scripts see and change it. */
public interface SMTPConnectionConfig {

	String getServer();

	int getPort();

	void setServer(String server);

	void setPort(int port);

	void setUserName(String userName);

	void setPassword(String password);

	/** Takes over all settings of the other config. */
	void updateConnectionConfig(SMTPConnectionConfig config) throws ScriptExecutionException;
}
