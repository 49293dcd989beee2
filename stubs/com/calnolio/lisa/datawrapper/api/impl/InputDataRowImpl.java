// Stand-in for the framework class com.calnolio.lisa.datawrapper.api.impl.InputDataRowImpl: only the members this project calls.
package com.calnolio.lisa.datawrapper.api.impl;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import com.calnolio.lisa.datawrapper.data.InputDataRow;

/** Shows a table row to scripts; values as plain Java objects. Compares by the wrapped row. */
public class InputDataRowImpl implements ln.source.api.InputDataRow {
	private final InputDataRow delegate;

	public InputDataRowImpl(@NotNull InputDataRow delegate) {
		this.delegate = Objects.requireNonNull(delegate, "delegate");
	}

	/** @return the wrapped row. */
	@NotNull
	public InputDataRow getDelegate() {
		return delegate;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof InputDataRowImpl other && delegate.equals(other.delegate);
	}

	@Override
	public int hashCode() {
		return delegate.hashCode();
	}

	@Override
	public String toString() {
		return delegate.toString();
	}
}
