// Stand-in for the framework class ln.source.api.InputDataRow: only the members this project calls.
package ln.source.api;

/** A row of a script table, as scripts see it: plain Java values (null for empty). */
public interface InputDataRow {
}
