/*
 * Presents an SMTP server setup stored under one dashboard data key as an SMTPConnectionConfig.
 * Every read fetches the stored connection config anew from the provider. Each setter writes a
 * whole new config built from the current host, port, encryption type, user name and password,
 * with one of them replaced. The stored value must be an ln SMTP connection config, as the cast in
 * resolveSmtpConfig requires.
 */
package calnolio.api.dashboard.source;

import ln.base_data.num.URIPort;
import ln.base_data.text.Name;
import ln.base_data.text.Password;
import ln.base_data.text.URIHost;
import ln.source.api.SMTPConnectionConfig;
import ln.source.api.ScriptExecutionException;

import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.fidataaccess.DataProvider;

public class SMTPConnectionConfigImpl implements SMTPConnectionConfig {
  private final DataProvider dataProvider;
  private final DashboardDataKey dataKey;

  public SMTPConnectionConfigImpl(DataProvider dataProvider, DashboardDataKey dataKey) {
    this.dataProvider = dataProvider;
    this.dataKey = dataKey;
  }

  public String getServer() {
    return resolveSmtpConfig().getHost().stringValue();
  }

  public int getPort() {
    return resolveSmtpConfig().getPort().intValue();
  }

  public void setServer(String server) {
    // The encryption type travels as its enum name and is turned back by EncryptionType.valueOf in
    // storeSmtpConfig, so it is kept unchanged.
    storeSmtpConfig(server, getPort(), resolveSmtpConfig().getEncryptionType().name(), resolveSmtpConfig().getUserName().stringValue(),
            resolveSmtpConfig().getPassword().stringValue());
  }

  public void setPort(int port) {
    storeSmtpConfig(getServer(), port, resolveSmtpConfig().getEncryptionType().name(), resolveSmtpConfig().getUserName().stringValue(),
            resolveSmtpConfig().getPassword().stringValue());
  }

  public void setUserName(String userName) {
    storeSmtpConfig(getServer(), getPort(), resolveSmtpConfig().getEncryptionType().name(), userName,
            resolveSmtpConfig().getPassword().stringValue());
  }

  public void setPassword(String password) {
    storeSmtpConfig(getServer(), getPort(), resolveSmtpConfig().getEncryptionType().name(), resolveSmtpConfig().getUserName().stringValue(),
            password);
  }

  /**
   * Requires config to be this class, since it reads the other instance's stored config directly.
   * All five fields are copied over.
   */
  public void updateConnectionConfig(SMTPConnectionConfig config) throws ScriptExecutionException {
    ln.base_data.connection.SMTPConnectionConfig configRT = ((SMTPConnectionConfigImpl) config).resolveSmtpConfig();
    storeSmtpConfig(configRT.getHost().stringValue(), configRT.getPort().intValue(), configRT.getEncryptionType().name(),
            configRT.getUserName().stringValue(), configRT.getPassword().stringValue());

  }

  private ln.base_data.connection.SMTPConnectionConfig resolveSmtpConfig() {
    return (ln.base_data.connection.SMTPConnectionConfig) dataProvider.getValue(dataKey);
  }

  private void storeSmtpConfig(String host, int port, String encryptionType, String userName, String password) {
    // Each field is wrapped in its typed value (host, port, name, password, encryption type) to
    // build a new config; the previously stored config object is not modified.
    ln.base_data.connection.SMTPConnectionConfig config =
        ln.base_data.connection.SMTPConnectionConfig.valueOf(URIHost.valueOf(host),
            URIPort.valueOf(port), Name.valueOf(userName), Password.valueOf(password),
            ln.base_data.connection.SMTPConnectionConfig.EncryptionType.valueOf(encryptionType));
    // Replaces the value under the key as a whole. Unlike the Excel and JDBC views, no data type
    // conversion happens here.
    dataProvider.setValue(dataKey, config);
  }
}
