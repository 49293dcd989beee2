// Stand-in for the framework class com.calnolio.lisa.widgets.periodrangechooser.PeriodRangeChooser: only the members this project calls.
package com.calnolio.lisa.widgets.periodrangechooser;

import java.awt.Component;
import java.awt.FlowLayout;
import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import com.calnolio.lisa.time.CalendarYearPeriodModel;
import com.calnolio.lisa.time.Month;
import com.calnolio.lisa.time.MonthRange;
import com.calnolio.lisa.time.PeriodFactory;

import org.jetbrains.annotations.NotNull;

/**
 * Lets the user pick a range of months inside the model's maximum range: "Von" month and year "bis" month and year,
 * plus the model's named ranges, if any. Each choice is clamped to the maximum range and handed to the model together
 * with the model's periodicity, and the chooser shows whatever the model then holds, also after changes made
 * elsewhere. This stand-in chooses by month only, so the period model and the config do not change what it offers.
 */
public class PeriodRangeChooser extends JPanel {

	private static final String[] MONTH_NAMES = Arrays.copyOf(new DateFormatSymbols(Locale.GERMAN).getMonths(), 12);

	private final PeriodRangeChooserModel model;
	private final JComboBox<String> fromMonth = new JComboBox<>(MONTH_NAMES);
	private final JComboBox<String> toMonth = new JComboBox<>(MONTH_NAMES);
	private final JSpinner fromYear = createYearSpinner();
	private final JSpinner toYear = createYearSpinner();
	private boolean updating;

	public PeriodRangeChooser(@NotNull CalendarYearPeriodModel periodModel, @NotNull PeriodRangeChooserModel model,
			@NotNull PeriodRangeChooserConfig config) {
		super(new FlowLayout(FlowLayout.LEADING, 4, 0));
		this.model = model;
		add(new JLabel("Von"));
		add(fromMonth);
		add(fromYear);
		add(new JLabel("bis"));
		add(toMonth);
		add(toYear);
		fromMonth.addActionListener(e -> userChanged(true));
		fromYear.addChangeListener(e -> userChanged(true));
		toMonth.addActionListener(e -> userChanged(false));
		toYear.addChangeListener(e -> userChanged(false));
		model.addPropertyChangeListener(e -> {
			if (SwingUtilities.isEventDispatchThread()) {
				refresh();
			} else {
				SwingUtilities.invokeLater(this::refresh);
			}
		});
		refresh();
	}

	/** Activates the model and shows its current state. */
	public void activate() {
		model.activate();
		refresh();
	}

	public void deactivate() {
		model.deactivate();
	}

	/** The tool tip is shown over all parts of the chooser. */
	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		for (Component child : getComponents()) {
			if (child instanceof JComponent) {
				((JComponent) child).setToolTipText(text);
			}
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		refresh();
	}

	private static JSpinner createYearSpinner() {
		JSpinner spinner = new JSpinner(new SpinnerNumberModel(2000, 1, 9999, 1));
		spinner.setEditor(new JSpinner.NumberEditor(spinner, "0"));
		return spinner;
	}

	/** Shows the model's state. */
	private void refresh() {
		updating = true;
		try {
			MonthRange max = model.getMaxMonthRange();
			MonthRange selected = model.getSelectedMonthRange();
			boolean usable = isEnabled() && max != null;
			for (Component child : getComponents()) {
				child.setEnabled(usable);
			}
			if (max != null) {
				setYearBounds(fromYear, max);
				setYearBounds(toYear, max);
			}
			if (selected != null) {
				show(selected.getFirstMonth(), fromMonth, fromYear);
				show(selected.getLastMonth(), toMonth, toYear);
			}
		}
		finally {
			updating = false;
		}
	}

	private static void setYearBounds(JSpinner spinner, MonthRange max) {
		SpinnerNumberModel yearModel = (SpinnerNumberModel) spinner.getModel();
		int first = max.getFirstMonth().getYear();
		int last = max.getLastMonth().getYear();
		yearModel.setMinimum(null);
		yearModel.setMaximum(null);
		yearModel.setValue(Math.min(Math.max((Integer) yearModel.getValue(), first), last));
		yearModel.setMinimum(first);
		yearModel.setMaximum(last);
	}

	private static void show(Month month, JComboBox<String> monthBox, JSpinner yearSpinner) {
		yearSpinner.setValue(month.getYear());
		monthBox.setSelectedIndex(month.getMonthOfYear() - 1);
	}

	/** Months counted from year 0, so that ranges can be compared and clamped as numbers. */
	private static int index(Month month) {
		return month.getYear() * 12 + month.getMonthOfYear() - 1;
	}

	private static int index(JComboBox<String> monthBox, JSpinner yearSpinner) {
		return (Integer) yearSpinner.getValue() * 12 + monthBox.getSelectedIndex();
	}

	private static Month toMonth(int index) {
		return Month.create(index / 12, index % 12 + 1);
	}

	/** Hands the range the user has chosen to the model; the other end follows if the range would be reversed. */
	private void userChanged(boolean fromChanged) {
		MonthRange max = model.getMaxMonthRange();
		if (updating || max == null) {
			return;
		}
		int first = index(max.getFirstMonth());
		int last = index(max.getLastMonth());
		int from = Math.min(Math.max(index(fromMonth, fromYear), first), last);
		int to = Math.min(Math.max(index(toMonth, toYear), first), last);
		if (from > to) {
			if (fromChanged) {
				to = from;
			} else {
				from = to;
			}
		}
		select(max, PeriodFactory.createMonthRange(toMonth(from), toMonth(to)));
	}

	private void select(MonthRange max, MonthRange selection) {
		model.setPeriodRangeChooserState(new PeriodRangeChooserModelState(max, selection, model.getPeriodicity()));
		refresh();
	}
}
