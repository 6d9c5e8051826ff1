package analytics;

/**
 * One state change of a service, delivered to each of its listeners.
 */
final class TaskHolder {
	final NamedThreadFactory from;
	final NamedThreadFactory to;
	/** the failure, for a change to FAILED */
	final Throwable cause;

	TaskHolder(NamedThreadFactory from, NamedThreadFactory to, Throwable cause) {
		this.from = from;
		this.to = to;
		this.cause = cause;
	}

	/** Calls the listener method matching this change. */
	void deliverTo(Listener listener) {
		switch (to) {
		case STARTING:
			listener.starting();
			break;
		case RUNNING:
			listener.running();
			break;
		case STOPPING:
			listener.stopping(from);
			break;
		case TERMINATED:
			listener.terminated(from);
			break;
		case FAILED:
			listener.failed(from, cause);
			break;
		default:
			throw new AssertionError("Unexpected state change to " + to);
		}
	}

	@Override
	public String toString() {
		return from + " -> " + to;
	}
}
