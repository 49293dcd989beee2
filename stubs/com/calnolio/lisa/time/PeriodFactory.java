// Stand-in for the framework class com.calnolio.lisa.time.PeriodFactory: only the members this project calls.
package com.calnolio.lisa.time;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/** Creates month ranges. */
public final class PeriodFactory {
	private PeriodFactory() {
	}

	/**
	 * @return the range from first to last month, both included; the month itself if both are equal
	 * @throws IllegalArgumentException if last lies before first
	 */
	@NotNull
	public static MonthRange createMonthRange(@NotNull Month first, @NotNull Month last) {
		int order = first.compareTo(last);
		if (order > 0) {
			throw new IllegalArgumentException("last month " + last + " before first month " + first);
		}
		return order == 0 ? first : new Range(first, last);
	}

	private static final class Range implements MonthRange {
		private final Month first;
		private final Month last;

		private Range(Month first, Month last) {
			this.first = first;
			this.last = last;
		}

		@Override
		@NotNull
		public Month getFirstMonth() {
			return first;
		}

		@Override
		@NotNull
		public Month getLastMonth() {
			return last;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Range other && first.equals(other.first) && last.equals(other.last);
		}

		@Override
		public int hashCode() {
			return Objects.hash(first, last);
		}

		@Override
		public String toString() {
			return first + " - " + last;
		}
	}
}
