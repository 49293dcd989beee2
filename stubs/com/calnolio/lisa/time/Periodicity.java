// Stand-in for the framework class com.calnolio.lisa.time.Periodicity: only the members this project calls.
package com.calnolio.lisa.time;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Division of a (fiscal) year into periods of equal length: 1 month (monthly), 2, 3 (quarterly), 4, 6
 * (half-yearly) or 12 (yearly). Compares by year and period length.
 */
public final class Periodicity {
	private final DeviantYear deviantYear;
	private final byte monthsPerPeriod;

	/**
	 * @param monthsPerPeriod a divisor of 12
	 * @throws IllegalArgumentException for other lengths
	 */
	public Periodicity(@NotNull DeviantYear deviantYear, byte monthsPerPeriod) {
		if (monthsPerPeriod < 1 || 12 % monthsPerPeriod != 0) {
			throw new IllegalArgumentException("months per period must divide 12: " + monthsPerPeriod);
		}
		this.deviantYear = deviantYear;
		this.monthsPerPeriod = monthsPerPeriod;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Periodicity other && monthsPerPeriod == other.monthsPerPeriod && deviantYear.equals(other.deviantYear);
	}

	@Override
	public int hashCode() {
		return Objects.hash(deviantYear, monthsPerPeriod);
	}

	@Override
	public String toString() {
		switch (monthsPerPeriod) {
			case 1: return "Monat";
			case 3: return "Quartal";
			case 6: return "Halbjahr";
			case 12: return "Jahr";
			default: return monthsPerPeriod + " Monate";
		}
	}
}
