package calnolio.api.dashboard.fidataaccess;

import com.calnolio.lisa.connections.jdbc.ConnectionNodesModelAccessService;
import com.calnolio.lisa.license.License;
import com.calnolio.lisa.report.SimpleTableReport;

import java.util.List;

import ln.application.AbstractApplicationComponent;
import ln.application.Application;
import ln.application.ApplicationComponentID;
import ln.base_data.Data;
import ln.base_data.text.NameData;

import org.jetbrains.annotations.NotNull;

/**
 * Manager to get access to external controller.
 */
public abstract class ExternalAccessManager extends AbstractApplicationComponent {

  /**
   * Tells getIdentifiableName which kind of identifiable the id refers to.
   */
  public enum IdentifiableKey {
    DEFAULT,
    ACCOUNTING_AREA_KEY,
    INSTANCE_DOCUMENT_KEY
  }

  /**
   * The ID is derived from this abstract class, so any subclass is registered and looked up under
   * the same ID.
   */
  public static final ApplicationComponentID APPLICATION_COMPONENT_ID = ApplicationComponentID.createWithApplicationComponentClass
      (ExternalAccessManager.class);

  protected ExternalAccessManager() {
  }

  public static ExternalAccessManager getInstance() {
    // If the component registered under this ID is not an ExternalAccessManager, the cast throws
    // ClassCastException.
    return (ExternalAccessManager) Application.getApplicationComponent(APPLICATION_COMPONENT_ID);
  }

  /**
   * T is inferred at the call site and not checked. Callers must request the element type that
   * matches identifierFieldDataType.
   */
  @NotNull
  public abstract <T extends Data> FIDataModelAccess<T> getFIDataModelAccess(IdentifierFieldDataType identifierFieldDataType);

  public abstract ConnectionNodesModelAccessService getConnectionNodeModelAccess();

  /**
   * Check if a node with the given id exists.
   *
   * @param id nodeId to check.
   * @return true if a node exists with given id otherwise false.
   */
  public abstract boolean nodeExists(long id);

  /**
   * Returns a list of nodes which match to the given filter.
   *
   * @param uris          List of uris which will be filtered.
   * @param searchPattern Search pattern in the uri's.
   * @return Table of UriPathes.
   */
  public abstract SimpleTableReport getURIPathes(List<String> uris, String searchPattern);

  /**
   * Returns the license for the given project.
   */
  @NotNull
  public abstract License getLicense();

  /**
   * Returns the Identifiable name for the given id.
   *
   * @param identifiableKey key which managed form or with identifiable
   * @param id              id to get name for
   * @return name
   */
  public abstract NameData getIdentifiableName(IdentifiableKey identifiableKey, long id);

  /**
   * Enables or disables the event handling for all controller.
   *
   * @param enable true to handle events otherwise all events are ignored.
   */
  public abstract void setEventHandlingEnabled(boolean enable);

  /**
   * The lifecycle hooks are empty. Subclasses override only the ones they need.
   */
  protected void executeStart() {
  }

  protected void executePrepareStop() {
  }

  protected void executeStop() {
  }

}
