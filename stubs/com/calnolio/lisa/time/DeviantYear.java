// Stand-in for the framework class com.calnolio.lisa.time.DeviantYear: only the members this project calls.
package com.calnolio.lisa.time;

/** A (fiscal) year given by the month it starts with; compares by that month. */
public final class DeviantYear {
	/** The calendar year, starting in January. */
	public static final DeviantYear calendarYear = new DeviantYear(1);

	private final int firstMonthOfYear;

	/** @param firstMonthOfYear 1 (January) to 12 */
	public DeviantYear(int firstMonthOfYear) {
		if (firstMonthOfYear < 1 || firstMonthOfYear > 12) {
			throw new IllegalArgumentException("first month must be 1..12: " + firstMonthOfYear);
		}
		this.firstMonthOfYear = firstMonthOfYear;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DeviantYear other && firstMonthOfYear == other.firstMonthOfYear;
	}

	@Override
	public int hashCode() {
		return firstMonthOfYear;
	}

	@Override
	public String toString() {
		return firstMonthOfYear == 1 ? "Kalenderjahr" : "Wirtschaftsjahr ab Monat " + firstMonthOfYear;
	}
}
