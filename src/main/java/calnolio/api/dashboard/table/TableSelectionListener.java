/*
 * Callback for table selection changes.
 */
package calnolio.api.dashboard.table;

import com.calnolio.lisa.widgets.table.TableSelection;

import org.jetbrains.annotations.Nullable;

public interface TableSelectionListener {
	/**
	 * The selection passed in may be null, so implementations must handle that case.
	 */
	void selectionChanged(@Nullable TableSelection selection);
}
