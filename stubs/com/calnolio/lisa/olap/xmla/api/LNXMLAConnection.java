// Stand-in for the framework interface com.calnolio.lisa.olap.xmla.api.LNXMLAConnection: only the members this project calls.
package com.calnolio.lisa.olap.xmla.api;

/**
 * An XMLA (OLAP) connection handed out by a connection definition. This project only passes it on.
 */
public interface LNXMLAConnection {
}
