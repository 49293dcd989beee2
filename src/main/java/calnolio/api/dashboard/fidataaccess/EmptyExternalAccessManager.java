/*
 * Supplies neutral answers to every external-access query so dashboards can run without a real
 * backend. Node lookups report nothing found, reports and connection access are null, event
 * switching does nothing and data-model access is an EmptyFIDataModelAccess. Subclasses must still
 * provide the license.
 */
package calnolio.api.dashboard.fidataaccess;

import com.calnolio.lisa.connections.jdbc.ConnectionNodesModelAccessService;
import com.calnolio.lisa.license.License;
import com.calnolio.lisa.report.SimpleTableReport;

import java.util.List;

import ln.base_data.Data;
import ln.base_data.text.Name;
import ln.base_data.text.NameData;

import org.jetbrains.annotations.NotNull;

/**
 * Empty implementation of the ExternalAccessManager.
 */
public abstract class EmptyExternalAccessManager extends ExternalAccessManager {

  protected EmptyExternalAccessManager() {
    super();
  }

  @Override
  public boolean nodeExists(long id) {
    return false;
  }

  @Override
  public SimpleTableReport getURIPathes(List<String> uris, String searchPattern) {
    return null;
  }

  @NotNull
  @Override
  public FIDataModelAccess<? extends Data> getFIDataModelAccess(IdentifierFieldDataType identifierFieldDataType) {
    // A new instance is created on each call, and each construction repeats the sub-model service
    // lookup.
    return new EmptyFIDataModelAccess();
  }

  @Override
  public ConnectionNodesModelAccessService getConnectionNodeModelAccess() {
    return null;
  }

  @Override
  public void setEventHandlingEnabled(boolean enabled) {
  }

  /**
   * Returns a name for the id which is not null.
   */
  @Override
  public NameData getIdentifiableName(ExternalAccessManager.IdentifiableKey identifiableKey, long id) {
    // Key and id are ignored, so callers get Name.NIL instead of null.
    return Name.NIL;
  }

  @NotNull
  @Override
  public abstract License getLicense();
}
