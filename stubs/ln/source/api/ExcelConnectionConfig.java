// Stand-in for the framework class ln.source.api.ExcelConnectionConfig: only the members this project calls.
package ln.source.api;

/** An Excel file connection as scripts see and change it. */
public interface ExcelConnectionConfig {

	String getFileName();

	void setFileName(String fileName);

	/** Takes over the other config's file name. */
	void setFileName(ExcelConnectionConfig config);
}
