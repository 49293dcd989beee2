// Stand-in for the framework class ln.base_data.ParameterCategory: only the members this project calls.
package ln.base_data;

/** Coarse category of a {@link DataType}. */
public enum ParameterCategory {
	TEXT, NUMBER, BOOLEAN, TIME, IDENTIFIER, OTHER
}
