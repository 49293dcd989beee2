// Stand-in for the framework class com.calnolio.lisa.time.MonthRange: only the members this project calls.
package com.calnolio.lisa.time;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** A closed range of consecutive months; a single {@link Month} is a range of one. Ranges compare by their bounds. */
public interface MonthRange {

	@NotNull
	Month getFirstMonth();

	@NotNull
	Month getLastMonth();

	/** @return true if both ranges share at least one month. */
	default boolean intersects(@NotNull MonthRange other) {
		return getInterSection(other) != null;
	}

	/** @return the months both ranges share, or null if they share none. */
	@Nullable
	default MonthRange getInterSection(@NotNull MonthRange other) {
		Month first = getFirstMonth().compareTo(other.getFirstMonth()) >= 0 ? getFirstMonth() : other.getFirstMonth();
		Month last = getLastMonth().compareTo(other.getLastMonth()) <= 0 ? getLastMonth() : other.getLastMonth();
		return first.compareTo(last) <= 0 ? PeriodFactory.createMonthRange(first, last) : null;
	}
}
