package calnolio.api.dashboard.fidataaccess;

/**
 * This listener allows for receiving notifications if a relevant change
 * inside the solution's FIDataModels occurred and data used for fi access is no longer up-to-date.
 *
 * <p>Clients register their {@link FIDataModelListener}s via
 * {@link FIDataModelAccess#registerFIDataModelListener}. Afterwards they have to decide for themselves how to
 * handle a notification if it should occur, e.g. by resetting their model's input or result data.
 *
 */
public interface FIDataModelListener {
	/**
	 * Gets notified if relevant changes inside the solution's FIDataModel occurred. At this point of
	 * time data used for fi access is no longer up-to-date.
	 */
	void fiDataModelChanged();
}
