package analytics;

/**
 * Receives the state changes of a service ({@link ThreadConfig#addListener}). Override the
 * changes of interest; the others are ignored.
 */
public abstract class Listener {

	/** the service went from NEW to STARTING */
	public void starting() {
	}

	/** the service went from STARTING to RUNNING */
	public void running() {
	}

	/** the service went from {@code from} to STOPPING */
	public void stopping(NamedThreadFactory from) {
	}

	/** the service went from {@code from} to TERMINATED */
	public void terminated(NamedThreadFactory from) {
	}

	/** the service failed in state {@code from} */
	public void failed(NamedThreadFactory from, Throwable failure) {
	}
}
