// Stand-in for the framework class com.calnolio.lisa.beans.VetoException: only the members this project calls.
package com.calnolio.lisa.beans;

/**
 * Thrown by a listener to veto a change announced to it before it happens.
 */
public class VetoException extends Exception {

	public VetoException() {
		super();
	}
}
