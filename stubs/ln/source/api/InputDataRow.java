// Stand-in for the framework class ln.source.api.InputDataRow: only the members this project calls.
package ln.source.api;

/** A row of a script table, as scripts see it: plain Java values (null for empty). */
public interface InputDataRow {

	int getColumnCount();

	Object getValue(int index);

	/** @throws IllegalArgumentException if there is no such column */
	Object getValue(String columnName);

	/** @return the value's display text; "" for empty. */
	String getString(String columnName);
}
