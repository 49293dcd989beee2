// Stand-in for the framework enum com.calnolio.lisa.widgets.complexdata.Mode: only the members this project calls.
package com.calnolio.lisa.widgets.complexdata;

/** Why a complex data dialog is opened: to create content, to edit it, or only to view it. */
public enum Mode {
	CREATE, EDIT, VIEW
}
