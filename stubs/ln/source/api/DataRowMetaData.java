// Stand-in for the framework class ln.source.api.DataRowMetaData: only the members this project calls.
package ln.source.api;

/** The columns of a script table, as scripts see them. */
public interface DataRowMetaData {
}
