// Stand-in for the framework enum com.calnolio.lisa.license.LicenseModule: only the members this project calls.
package com.calnolio.lisa.license;

/**
 * Names the licence modules a feature may require. Naming a module grants nothing.
 */
public enum LicenseModule {
	FI_BASIS,
	GROUP_REPORTING,
	E_BALANCE
}
