// Stand-in for the framework class ln.source.api.ScriptTable: only the members this project calls.
package ln.source.api;

/** A table as scripts see it: rows by index, changed as a whole list. */
public interface ScriptTable extends Iterable<InputDataRow> {

	DataRowMetaData getMetaData();

	InputDataRow get(int row);

	int size();

	boolean isEmpty();

	void set(int index, InputDataRow row);

	void add(int index, InputDataRow row);

	void add(InputDataRow row);

	void remove(int index);

	void clear();
}
