/*
 * Exposes a file name held under one dashboard data key through the ExcelConnectionConfig API.
 * Reads use either a stored Excel connection config or, for any other value, its text, and pass
 * the result through the injected placeholder handler. Writes first turn URI-style input into a
 * plain path. They then convert the string to the data type of the value already stored, so a
 * value must exist under the key before either setter is called.
 */
package calnolio.api.dashboard.source;

import com.calnolio.lisa.datawrapper.DataUtil;

import java.io.File;

import ln.base_data.Data;
import ln.base_data.other.UserDefinedDataType;
import ln.base_data.uri.DirectoryURI;
import ln.base_data.uri.FileURI;
import ln.base_encode.DecodingException;
import ln.source.api.ExcelConnectionConfig;

import calnolio.api.dashboard.data.DashboardDataKey;
import calnolio.api.dashboard.fidataaccess.DataProvider;

public class ExcelConnectionConfigImpl implements ExcelConnectionConfig {
  private final DataProvider dataProvider;
  private final DashboardDataKey dataKey;
  private final FileNameReplacementHandler replacementHandler;

  public ExcelConnectionConfigImpl(DataProvider dataProvider, DashboardDataKey dataKey,
                                   FileNameReplacementHandler replacementHandler) {
    this.dataProvider = dataProvider;
    this.dataKey = dataKey;
    this.replacementHandler = replacementHandler;
  }

  @Override
  public String getFileName() {
    Data data = dataProvider.getValue(dataKey);
    // Stays null when nothing is stored under the key, and that null is still handed to the
    // replacement handler.
    String result = null;
    if (data != null) {
      if (data instanceof ln.base_data.connection.ExcelConnectionConfig) {
        result =
            ((ln.base_data.connection.ExcelConnectionConfig) data).getFileName().stringValue();
      } else {
        result = data.toString();
      }
    }
    return replacementHandler.replacePlaceholders(result);
  }

  public void setFileName(String fileName) {
    // An existing local path is kept as typed. A string starting with "file:", or a name that is
    // not an existing file, is tried as a URI.
    if (needsPathConversion(fileName)) {
      fileName = normalizeUriPath(fileName);
    }
    Data data = dataProvider.getValue(dataKey);
    dataProvider.setValue(dataKey, DataUtil.convertValue(UserDefinedDataType.valueOf(data.getDataType()), fileName));
  }

  /**
   * Takes the other config's file name as it comes, without the URI-to-path step the String
   * overload applies.
   */
  public void setFileName(ExcelConnectionConfig config) {
    Data data = dataProvider.getValue(dataKey);
    dataProvider.setValue(dataKey, DataUtil.convertValue(UserDefinedDataType.valueOf(data.getDataType()), config.getFileName()));
  }

  private boolean needsPathConversion(String fileName) {
    return fileName.startsWith("file:") || !new File(fileName).exists();
  }

  private String normalizeUriPath(String path) {
    try {
      // Tried first as a file URI, then as a directory URI. The first one that decodes yields its
      // path in encoded form; if neither decodes, the input is returned unchanged.
      FileURI fileURI = (FileURI) FileURI.TYPE.decode(path);
      return fileURI.getPath().encode();
    } catch (DecodingException ex) {
      try {
        DirectoryURI directoryURI = (DirectoryURI) DirectoryURI.TYPE.decode(path);
        return directoryURI.getPath().encode();
      } catch (DecodingException exc) {
        // Ignore
      }
    }
    return path;
  }

  public interface FileNameReplacementHandler {
    /**
     * Applied to every name getFileName returns, including null when the key holds no value.
     */
    String replacePlaceholders(String string);
  }
}
