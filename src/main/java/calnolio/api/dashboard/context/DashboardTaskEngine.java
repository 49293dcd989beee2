/*
 * Runs dashboard tasks exclusively, and hands out and releases numbered locks.
 */
package calnolio.api.dashboard.context;

public interface DashboardTaskEngine {

	void executeExclusively(Runnable task);

	int parkLock();

	void unparkLock(int lockId);

}
