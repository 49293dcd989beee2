/*
 * Identifier kinds used to choose which FIDataModelAccess supplies categories.
 */
package calnolio.api.dashboard.fidataaccess;

public enum IdentifierFieldDataType {
    URI, OID;
}
