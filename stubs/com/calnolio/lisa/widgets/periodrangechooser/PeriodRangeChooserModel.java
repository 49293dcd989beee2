// Stand-in for the framework interface com.calnolio.lisa.widgets.periodrangechooser.PeriodRangeChooserModel: only the members this project calls.
package com.calnolio.lisa.widgets.periodrangechooser;

import java.beans.PropertyChangeListener;

import com.calnolio.lisa.time.MonthRange;
import com.calnolio.lisa.time.Periodicity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Model of a {@link PeriodRangeChooser}. It announces every change of its state as a property change to the
 * chooser.
 */
public interface PeriodRangeChooserModel {

	/** Sets maximum range, selection and periodicity at once; the model may correct or veto the selection. */
	void setPeriodRangeChooserState(@NotNull PeriodRangeChooserModelState state);

	MonthRange getMaxMonthRange();

	MonthRange getSelectedMonthRange();

	Periodicity getPeriodicity();

	/** @return named ranges offered for quick selection, or null for none */
	@Nullable
	Range[] getRanges();

	void activate();

	void deactivate();

	void addPropertyChangeListener(@NotNull PropertyChangeListener listener);
}
