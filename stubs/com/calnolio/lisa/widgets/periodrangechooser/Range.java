// Stand-in for the framework class com.calnolio.lisa.widgets.periodrangechooser.Range: only the members this project calls.
package com.calnolio.lisa.widgets.periodrangechooser;

import java.util.Objects;

import com.calnolio.lisa.time.MonthRange;

import org.jetbrains.annotations.NotNull;

/**
 * A named month range the chooser offers for quick selection. Compares by value.
 */
public final class Range {

	private final String name;
	private final MonthRange monthRange;

	public Range(@NotNull String name, @NotNull MonthRange monthRange) {
		this.name = Objects.requireNonNull(name);
		this.monthRange = Objects.requireNonNull(monthRange);
	}

	@NotNull
	public String getName() {
		return name;
	}

	@NotNull
	public MonthRange getMonthRange() {
		return monthRange;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Range && ((Range) o).name.equals(name) && ((Range) o).monthRange.equals(monthRange);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, monthRange);
	}

	/** The name, as shown by the chooser. */
	@Override
	public String toString() {
		return name;
	}
}
