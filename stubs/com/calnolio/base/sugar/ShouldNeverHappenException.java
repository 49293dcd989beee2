// Stand-in for the framework class com.calnolio.base.sugar.ShouldNeverHappenException: only the members this project calls.
package com.calnolio.base.sugar;

/** Signals an internal state that the code's own invariants rule out. */
public class ShouldNeverHappenException extends IllegalStateException {
	public ShouldNeverHappenException(String message) {
		super(message);
	}
}
