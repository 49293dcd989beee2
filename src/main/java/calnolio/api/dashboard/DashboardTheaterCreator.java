package calnolio.api.dashboard;

public interface DashboardTheaterCreator {

	/**
	 * Updates usability from the given flag.
	 */
	void updateUsability(final boolean visible);

	void setVisible(final boolean visible);

}
