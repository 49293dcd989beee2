// Stand-in for the framework class ln.application.AbstractApplicationComponent: only the members this project calls.
package ln.application;

/**
 * Base of the components that {@link Application} creates through their builders, starts once and stops when a
 * builder is registered again under their ID.
 */
public abstract class AbstractApplicationComponent {

	private boolean started;

	protected AbstractApplicationComponent() {
	}

	/** Starts the component unless it runs already. */
	final synchronized void start() {
		if (!started) {
			executeStart();
			started = true;
		}
	}

	/** Stops a started component: first {@link #executePrepareStop()}, then {@link #executeStop()}. */
	final synchronized void stop() {
		if (started) {
			started = false;
			executePrepareStop();
			executeStop();
		}
	}

	protected abstract void executeStart();

	protected abstract void executePrepareStop();

	protected abstract void executeStop();
}
