package analytics;

import java.util.concurrent.Executor;

/**
 * A service with a lifecycle: NEW, STARTING, RUNNING, STOPPING, then TERMINATED (or FAILED).
 */
public interface ThreadConfig {

	/** Starts the service if it is new; the future completes with the state once it runs. */
	Task<NamedThreadFactory> future();

	/** Starts the service and waits until it runs (or fails); returns its state. */
	NamedThreadFactory value();

	boolean isRunning();

	NamedThreadFactory state();

	/** Stops the service; the future completes with the state once it has stopped. */
	Task<NamedThreadFactory> pending();

	/** Stops the service and waits until it has stopped; returns its state. */
	NamedThreadFactory current();

	/** Registers a listener for the state changes, called on the given executor. */
	void addListener(Listener listener, Executor executor);

	/** The failure that stopped the service; only in state FAILED. */
	Throwable failure();
}
