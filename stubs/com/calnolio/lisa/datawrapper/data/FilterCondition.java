// Stand-in for the framework class com.calnolio.lisa.datawrapper.data.FilterCondition: only the members this project calls.
package com.calnolio.lisa.datawrapper.data;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Filter of one column: a row passes if the column's value equals one of the allowed values. Compares by value. */
public final class FilterCondition implements Serializable {
	private final Object[] allowedValues;

	public FilterCondition(@NotNull Object... allowedValues) {
		this.allowedValues = allowedValues.clone();
	}

	/** @return the allowed values (a copy). */
	@NotNull
	public Object[] getAllowedValues() {
		return allowedValues.clone();
	}

	public boolean accepts(@Nullable Object value) {
		for (Object allowed : allowedValues) {
			if (Objects.equals(allowed, value)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FilterCondition other && Arrays.equals(allowedValues, other.allowedValues);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(allowedValues);
	}

	@Override
	public String toString() {
		return "FilterCondition" + Arrays.toString(allowedValues);
	}
}
