// Stand-in for the framework type com.calnolio.lisa.license.License: only the members this project calls.
package com.calnolio.lisa.license;

/**
 * A licence as handed in by the host application (see the external access manager's licence supplier). This stand-in
 * holds and grants nothing itself; a licence only ever comes from the caller's own implementation.
 */
public interface License {
}
