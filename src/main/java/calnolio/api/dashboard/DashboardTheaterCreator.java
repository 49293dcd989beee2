/*
 * Receives usability and visibility updates as plain boolean flags.
 */
package calnolio.api.dashboard;

public interface DashboardTheaterCreator {

	void updateUsability(final boolean usable);

	void setVisible(final boolean visible);

}
