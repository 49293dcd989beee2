// Stand-in for the framework class com.calnolio.lisa.widgets.periodrangechooser.PeriodRangeChooserModelState: only the members this project calls.
package com.calnolio.lisa.widgets.periodrangechooser;

import java.util.Objects;

import com.calnolio.lisa.time.MonthRange;
import com.calnolio.lisa.time.Periodicity;

import org.jetbrains.annotations.Nullable;

/**
 * Immutable state of a period range chooser: maximum range, selected range and periodicity. Compares by value.
 */
public final class PeriodRangeChooserModelState {

	private final MonthRange maxMonthRange;
	private final MonthRange selectedMonthRange;
	private final Periodicity periodicity;

	public PeriodRangeChooserModelState(@Nullable MonthRange maxMonthRange, @Nullable MonthRange selectedMonthRange,
			@Nullable Periodicity periodicity) {
		this.maxMonthRange = maxMonthRange;
		this.selectedMonthRange = selectedMonthRange;
		this.periodicity = periodicity;
	}

	public MonthRange getMaxMonthRange() {
		return maxMonthRange;
	}

	public MonthRange getSelectedMonthRange() {
		return selectedMonthRange;
	}

	public Periodicity getPeriodicity() {
		return periodicity;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof PeriodRangeChooserModelState)) {
			return false;
		}
		PeriodRangeChooserModelState s = (PeriodRangeChooserModelState) o;
		return Objects.equals(maxMonthRange, s.maxMonthRange) && Objects.equals(selectedMonthRange, s.selectedMonthRange)
				&& Objects.equals(periodicity, s.periodicity);
	}

	@Override
	public int hashCode() {
		return Objects.hash(maxMonthRange, selectedMonthRange, periodicity);
	}

	@Override
	public String toString() {
		return "PeriodRangeChooserModelState[max=" + maxMonthRange + ", selected=" + selectedMonthRange + ", periodicity="
				+ periodicity + "]";
	}
}
