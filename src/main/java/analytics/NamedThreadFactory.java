package analytics;

/**
 * The lifecycle states of a service ({@link ThreadConfig}); a service thread is named after
 * its service and the state it runs for (see {@link NamedExecutor}).
 */
public enum NamedThreadFactory {
	/** created, not started yet */
	NEW,
	/** starting up */
	STARTING,
	/** started and running */
	RUNNING,
	/** shutting down */
	STOPPING,
	/** stopped normally */
	TERMINATED,
	/** stopped by a failure (see {@link ThreadConfig#failure()}) */
	FAILED
}
