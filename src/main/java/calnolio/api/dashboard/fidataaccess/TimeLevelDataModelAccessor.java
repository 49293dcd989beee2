package calnolio.api.dashboard.fidataaccess;

import com.calnolio.lisa.time.MonthRange;

import ln.base_data.Data;

import org.jetbrains.annotations.Nullable;

/**
 * Gives access to DataModel elements in the context of time level categories. For each category level this
 * accessor must be able to resolve time ranges from corresponding data model elements on demand.
 *
 * <p>Semantically a type check should be performed in the affected categories.
 *
 * @param <T> type variable to indicate the level specializations
 *
 */
public interface TimeLevelDataModelAccessor<T extends Data> {
	/**
	 * Get a monthRange from an instance of the data model element representation of a level.
	 *
	 * @param timeLevel element to resolve the monthRange
	 * @return MonthRange or null
	 */
	@Nullable MonthRange getMonthRangeFromTimeLevel(final T timeLevel);
}
