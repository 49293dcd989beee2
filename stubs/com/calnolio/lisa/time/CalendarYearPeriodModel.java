// Stand-in for the framework class com.calnolio.lisa.time.CalendarYearPeriodModel: only the members this project calls.
package com.calnolio.lisa.time;

import org.jetbrains.annotations.NotNull;

/** Which periodicities a period chooser offers, finest first. */
public final class CalendarYearPeriodModel {
	/** Months as the finest unit: monthly, quarterly, half-yearly and yearly periods. */
	public static final CalendarYearPeriodModel monthly = new CalendarYearPeriodModel(new byte[] {1, 3, 6, 12});

	private final byte[] monthsPerPeriod;

	private CalendarYearPeriodModel(byte[] monthsPerPeriod) {
		this.monthsPerPeriod = monthsPerPeriod;
	}

	/** @return the offered periodicities of the given year, the finest first. */
	@NotNull
	public Periodicity[] getActivatedPeriodicities(@NotNull DeviantYear deviantYear) {
		Periodicity[] result = new Periodicity[monthsPerPeriod.length];
		for (int i = 0; i < result.length; i++) {
			result[i] = new Periodicity(deviantYear, monthsPerPeriod[i]);
		}
		return result;
	}
}
