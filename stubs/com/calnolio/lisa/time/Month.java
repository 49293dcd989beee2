// Stand-in for the framework class com.calnolio.lisa.time.Month: only the members this project calls.
package com.calnolio.lisa.time;

import java.time.YearMonth;

import org.jetbrains.annotations.NotNull;

/** One month of one year; a {@link MonthRange} of one month. Compares by year and month. */
public final class Month implements MonthRange, Comparable<Month> {
	private final int year;
	private final int monthOfYear;

	private Month(int year, int monthOfYear) {
		this.year = year;
		this.monthOfYear = monthOfYear;
	}

	/**
	 * @param monthOfYear 1 (January) to 12
	 * @throws IllegalArgumentException for a month outside 1..12
	 */
	@NotNull
	public static Month create(int year, int monthOfYear) {
		if (monthOfYear < 1 || monthOfYear > 12) {
			throw new IllegalArgumentException("month of year must be 1..12: " + monthOfYear);
		}
		return new Month(year, monthOfYear);
	}

	public int getYear() {
		return year;
	}

	/** @return 1 (January) to 12. */
	public int getMonthOfYear() {
		return monthOfYear;
	}

	/** @return the number of days of this month, e.g. 29 for February 2024. */
	public int getLastDayOfMonth() {
		return YearMonth.of(year, monthOfYear).lengthOfMonth();
	}

	@Override
	@NotNull
	public Month getFirstMonth() {
		return this;
	}

	@Override
	@NotNull
	public Month getLastMonth() {
		return this;
	}

	@Override
	public int compareTo(@NotNull Month other) {
		return Integer.compare(year * 12 + monthOfYear, other.year * 12 + other.monthOfYear);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Month other && year == other.year && monthOfYear == other.monthOfYear;
	}

	@Override
	public int hashCode() {
		return year * 12 + monthOfYear;
	}

	/** @return e.g. "03/2024". */
	@Override
	public String toString() {
		return String.format("%02d/%d", monthOfYear, year);
	}
}
