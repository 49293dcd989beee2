/*
 * Model behind a period range chooser that keeps a maximum month range, a selected range and a
 * periodicity, all backed by DataProvider values. The maximum comes from a time level or from
 * start and end period keys; the selection comes from two save keys. Listeners on those keys
 * re-read the values and fire state-change events. Changes coming from the chooser are clamped and
 * can be vetoed; accepted changes are written back to the save keys while the updating flag keeps
 * that write from echoing back into the model. The constructor reads the maximum before the
 * selection, because the default selection depends on it.
 */
package calnolio.api.dashboard.builder;

import com.calnolio.lisa.beans.AbstractPropertyChangeModel;
import com.calnolio.lisa.time.CalendarYearPeriodModel;
import com.calnolio.lisa.time.DeviantYear;
import com.calnolio.lisa.time.Month;
import com.calnolio.lisa.time.MonthRange;
import com.calnolio.lisa.time.PeriodFactory;
import com.calnolio.lisa.time.Periodicity;
import com.calnolio.lisa.widgets.periodrangechooser.PeriodRangeChooserModel;
import com.calnolio.lisa.widgets.periodrangechooser.PeriodRangeChooserModelState;
import com.calnolio.lisa.widgets.periodrangechooser.Range;

import java.beans.PropertyVetoException;

import ln.base_data.time.financial.PostingPeriod;
import ln.base_util.Util;

import calnolio.api.dashboard.configuration.PeriodConfiguration;
import calnolio.api.dashboard.fidataaccess.DataProvider;
import calnolio.api.dashboard.fidataaccess.ExternalAccessManager;
import calnolio.api.dashboard.fidataaccess.IdentifierFieldDataType;
import calnolio.api.dashboard.fidataaccess.TimeLevelDataModelAccessor;

public class DashboardPeriodRangeChooserModel extends AbstractPropertyChangeModel implements PeriodRangeChooserModel {

    private final DataProvider dataProvider;
    private final PeriodConfiguration configuration;
    private MonthRange maxMonthRange;
    private MonthRange selectedMonthRange;

    /**
     * Starts as the first periodicity activated for monthly periods in a calendar year; it is
     * replaced only through setPeriodRangeChooserState.
     */
    private Periodicity periodicity = CalendarYearPeriodModel.monthly.getActivatedPeriodicities(DeviantYear.calendarYear)[0];

    /**
     * Single-month selection used when nothing is saved and it overlaps the maximum range.
     */
    public static final MonthRange DEFAULT_SELECTION = Month.create(2000, 1);
    /**
     * Fallback maximum when a time-level source yields no range.
     */
    public static final MonthRange MAX_MONTH_RANGE = PeriodFactory.createMonthRange(Month.create(1753, 1), Month.create(9999, 1));

    public DashboardPeriodRangeChooserModel(DataProvider dataProvider, PeriodConfiguration configuration) {
        this.dataProvider = dataProvider;
        this.configuration = configuration;
        // initSelection must run first: readSelectedMonthRange reads maxMonthRange, and the
        // listeners registered next could otherwise fire against unset fields.
        initSelection();
        registerListeners();
    }

    @Override
    public void setPeriodRangeChooserState(PeriodRangeChooserModelState state) {
        MonthRange maxMonthRange = state.getMaxMonthRange();
        // The incoming selection is cut down to the maximum range. If it is missing or lies fully
        // outside, it falls back to the first month of that range. The events carry that selection.
        MonthRange selectedMonthRange = state.getSelectedMonthRange() == null ? null : state.getSelectedMonthRange().getInterSection(maxMonthRange);
        Periodicity periodicity = state.getPeriodicity();

        if (selectedMonthRange == null) {
            selectedMonthRange = maxMonthRange.getFirstMonth();
        }
        // The state is rebuilt so the events carry the clamped selection, not the one passed in.
        state = new PeriodRangeChooserModelState(maxMonthRange, selectedMonthRange, periodicity);

        // An unchanged state fires no events and writes nothing to the data provider.
        if (selectedMonthRange.equals(this.selectedMonthRange)
                && periodicity.equals(this.periodicity)
                && maxMonthRange.equals(this.maxMonthRange)) {
            return;
        }

        try {
            PeriodRangeChooserModelState oldState = new PeriodRangeChooserModelState(this.maxMonthRange, this.selectedMonthRange, this.periodicity);
            // A listener can veto by throwing PropertyVetoException. The exception is swallowed,
            // the fields keep their old values, and nothing is saved or fired.
            fireVetoableChange("periodRangeChooserModelStateChanged", oldState, state);
            this.maxMonthRange = maxMonthRange;
            this.selectedMonthRange = selectedMonthRange;
            this.periodicity = periodicity;
            // The selection is saved before the property change fires, so listeners reacting to
            // the event already find the new values in the data provider.
            saveSelection();
            firePropertyChange("periodRangeChooserModelStateChanged", oldState, state);
        } catch (PropertyVetoException ignored) {
        }
    }

    @Override
    public MonthRange getMaxMonthRange() {
        return maxMonthRange;
    }

    @Override
    public MonthRange getSelectedMonthRange() {
        return selectedMonthRange;
    }

    @Override
    public Periodicity getPeriodicity() {
        return periodicity;
    }

    @Override
    public Range[] getRanges() {
        return null;
    }

    @Override
    public void activate() {
    }

    @Override
    public void deactivate() {
    }

    private void initSelection() {
        maxMonthRange = readMaxMonthRange();
        selectedMonthRange = readSelectedMonthRange();
    }

    /**
     * The watched keys follow the same source choice as readMaxMonthRange, and both save keys are
     * always watched for the selection.
     */
    private void registerListeners() {
        if (configuration.periodSourceIsTimeLevel()) {
            dataProvider.addDataProviderListener(configuration.getTimeLevelKey(), (oldValue, newValue) -> {
                updateMaxMonthRange(readMaxMonthRange());
            });
        } else {
            dataProvider.addDataProviderListener(configuration.getStartPeriodKey(), (oldValue, newValue) -> {
                updateMaxMonthRange(readMaxMonthRange());
            });
            dataProvider.addDataProviderListener(configuration.getEndPeriodKey(), (oldValue, newValue) -> {
                updateMaxMonthRange(readMaxMonthRange());
            });
        }
        dataProvider.addDataProviderListener(configuration.getSaveStartPeriodKey(), (oldValue, newValue) -> {
            updateSelectedMonthRange(readSelectedMonthRange());
        });
        dataProvider.addDataProviderListener(configuration.getSaveEndPeriodKey(), (oldValue, newValue) -> {
            updateSelectedMonthRange(readSelectedMonthRange());
        });

    }

    /**
     * A null or equal range is ignored. Only the maximum is replaced; the selected range is kept
     * as it is.
     */
    private void updateMaxMonthRange(MonthRange newMaxRange) {
        if (newMaxRange != null && !Util.equals(maxMonthRange, newMaxRange)) {
            MonthRange oldMaxRange = maxMonthRange;
            this.maxMonthRange = newMaxRange;
            firePropertyChange("periodRangeChooserModelStateChanged", stateOf(oldMaxRange, this.selectedMonthRange), stateOf(newMaxRange, this.selectedMonthRange));
        }
    }

    private void updateSelectedMonthRange(MonthRange newSelectedMonthRange) {
        // Changes arriving while saveSelection writes are ignored. Without this, a save-key
        // listener run between the two writes could re-read a mix of old and new values. For
        // example, choosing Jun–Aug over Mar–May would write start Jun while end is still May,
        // giving May–Jun and replacing the new selection.
        if (!isUpdating() && newSelectedMonthRange != null && !Util.equals(selectedMonthRange, newSelectedMonthRange)) {
            MonthRange oldSelectedMonthRange = this.selectedMonthRange;
            this.selectedMonthRange = newSelectedMonthRange;
            firePropertyChange("periodRangeChooserModelStateChanged", stateOf(maxMonthRange, oldSelectedMonthRange), stateOf(this.maxMonthRange, newSelectedMonthRange));
        }
    }

    /**
     * Writes the first and last month of the selection to the two save keys as posting periods
     * with the same year and month.
     */
    private void saveSelection() {
        beginUpdate();
        try {
            Month startPeriod = selectedMonthRange.getFirstMonth();
            dataProvider.setValue(configuration.getSaveStartPeriodKey(), PostingPeriod.valueOf(startPeriod.getYear(), startPeriod.getMonthOfYear()));
            Month endPeriod = selectedMonthRange.getLastMonth();
            dataProvider.setValue(configuration.getSaveEndPeriodKey(), PostingPeriod.valueOf(endPeriod.getYear(), endPeriod.getMonthOfYear()));
        } finally {
            endUpdate();
        }
    }

    private MonthRange readMaxMonthRange() {
        MonthRange monthRange = null;
        // The time-level accessor or the range it returns may be null; either case falls back to
        // MAX_MONTH_RANGE.
        if (configuration.periodSourceIsTimeLevel()) {
            TimeLevelDataModelAccessor timeLevelModelAccessor = ExternalAccessManager.getInstance().getFIDataModelAccess(IdentifierFieldDataType.URI)
                    .getTimeLevelDataModelAccessor();
            if (timeLevelModelAccessor != null) {
                monthRange = timeLevelModelAccessor.getMonthRangeFromTimeLevel(dataProvider.getValue(configuration.getTimeLevelKey()));
            }
            if (monthRange == null) {
                monthRange = MAX_MONTH_RANGE;
            }
        } else {
            // Both values are cast to PostingPeriod. A NIL end becomes December 9999 and a NIL
            // start becomes PostingPeriod.FIRST, so an open bound widens the range.
            PostingPeriod firstPeriod = (PostingPeriod) dataProvider.getValue(configuration.getStartPeriodKey());
            PostingPeriod lastPeriod = (PostingPeriod) dataProvider.getValue(configuration.getEndPeriodKey());

            if (lastPeriod.isNIL()) {
                lastPeriod = PostingPeriod.valueOf(9999, 12);
            }
            if (firstPeriod.isNIL()) {
                firstPeriod = PostingPeriod.FIRST;
            }
            // The period in year is pinned to 1..12 because a Month needs a real month; for
            // example, period 13 becomes December.
            Month startMonth = Month.create(firstPeriod.getYear(), clampMonth(firstPeriod.getPeriodInYear()));
            Month endMonth = Month.create(lastPeriod.getYear(), clampMonth(lastPeriod.getPeriodInYear()));

            // Reversed bounds are swapped so the range is always ascending. The same applies in
            // readSelectedMonthRange.
            if (endMonth.compareTo(startMonth) >= 0) {
                monthRange = PeriodFactory.createMonthRange(startMonth, endMonth);
            } else {
                monthRange = PeriodFactory.createMonthRange(endMonth, startMonth);
            }
        }

        return monthRange;
    }

    private MonthRange readSelectedMonthRange() {

        PostingPeriod start = (PostingPeriod) dataProvider.getValue(configuration.getSaveStartPeriodKey());
        PostingPeriod end = (PostingPeriod) dataProvider.getValue(configuration.getSaveEndPeriodKey());

        // If one saved bound is NIL, it is copied from the other, giving a single-month selection;
        // only when both are NIL does the fallback below apply.
        if (start.isNIL()) {
            start = end;
        } else if (end.isNIL()) {
            end = start;
        }

        if (start.isNIL()) {
            if (DEFAULT_SELECTION.intersects(maxMonthRange)) {
                return DEFAULT_SELECTION;
            }

            Month startMonth = maxMonthRange.getFirstMonth();
            Month endMonth = maxMonthRange.getLastMonth();

            // Picks roughly the middle month of the maximum range. Integer division drops half a
            // year when the year span is odd, so six months are added back and any overflow past
            // 12 rolls into the next year. Example: Oct 2010–Dec 2011 gives year 2010, month
            // (10+12)/2 = 11, plus 6 = 17, which rolls over to May 2011.
            int midlePeriodYear = (startMonth.getYear() + endMonth.getYear()) / 2;
            int midlePeriodMonth = (startMonth.getMonthOfYear() + endMonth.getMonthOfYear()) / 2;

            if (Math.abs(endMonth.getYear() - startMonth.getYear()) % 2 == 1) {
                midlePeriodMonth += 6;
            }

            if (midlePeriodMonth > 12) {
                midlePeriodMonth -= 12;
                ++midlePeriodYear;
            }

            return Month.create(midlePeriodYear, midlePeriodMonth);
        } else {
            Month startMonth = Month.create(start.getYear(), clampMonth(start.getPeriodInYear()));
            Month endMonth = Month.create(end.getYear(), clampMonth(end.getPeriodInYear()));

            if (endMonth.compareTo(startMonth) >= 0) {
                return PeriodFactory.createMonthRange(startMonth, endMonth);
            } else {
                return PeriodFactory.createMonthRange(endMonth, startMonth);
            }
        }
    }

    /**
     * Builds event states with the current periodicity, since the update paths change only the
     * ranges.
     */
    private PeriodRangeChooserModelState stateOf(MonthRange maxMonthRange, MonthRange selectedMonthRange) {
        return new PeriodRangeChooserModelState(maxMonthRange, selectedMonthRange, periodicity);
    }

    /**
     * Clamps a period number into 1..12: 0 becomes 1, 14 becomes 12, and values already in range
     * pass through.
     */
    private static int clampMonth(int month) {
        if (month > 12) {
            month = 12;
        } else if (month < 1) {
            month = 1;
        }
        return month;
    }

    /**
     * True only while saveSelection writes the save keys; read by updateSelectedMonthRange.
     */
    private boolean updating = false;

    private void beginUpdate() {
        updating = true;
    }

    private void endUpdate() {
        updating = false;
    }

    private boolean isUpdating() {
        return updating;
    }
}
