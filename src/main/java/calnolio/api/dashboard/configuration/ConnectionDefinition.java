/*
 * Supplies the access data for an OLAP source: a factory for an XMLA connection and the cube name
 * as text.
 */
package calnolio.api.dashboard.configuration;

import com.calnolio.lisa.olap.xmla.api.LNXMLAConnection;

import ln.base_data.text.Text;

/**
 * Zugriffsinformationen
 */
public interface ConnectionDefinition
{
    LNXMLAConnection createLNXMLAConnection();

    Text getCube();
}
