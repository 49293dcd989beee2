// Stand-in for the framework class com.calnolio.lisa.widgets.periodrangechooser.PeriodRangeChooserConfig: only the members this project calls.
package com.calnolio.lisa.widgets.periodrangechooser;

import java.util.Objects;

import com.calnolio.lisa.time.Periodicity;

import org.jetbrains.annotations.NotNull;

/**
 * Configuration of a {@link PeriodRangeChooser}: restricts the periodicity it offers to one.
 */
public final class PeriodRangeChooserConfig {

	private final Periodicity periodicity;
	private final byte restrictionValue;

	private PeriodRangeChooserConfig(@NotNull Periodicity periodicity, byte restrictionValue) {
		this.periodicity = Objects.requireNonNull(periodicity);
		this.restrictionValue = restrictionValue;
	}

	/**
	 * @param periodicity      the only periodicity the chooser offers
	 * @param restrictionValue further value of the restriction, kept as given
	 */
	@NotNull
	public static PeriodRangeChooserConfig createPeriodicityRestriction(@NotNull Periodicity periodicity, byte restrictionValue) {
		return new PeriodRangeChooserConfig(periodicity, restrictionValue);
	}

	@Override
	public String toString() {
		return "PeriodRangeChooserConfig[periodicity=" + periodicity + ", restrictionValue=" + restrictionValue + "]";
	}
}
