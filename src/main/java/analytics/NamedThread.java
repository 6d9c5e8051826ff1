package analytics;

/**
 * Creates the threads of the services and executors, each with a given name.
 */
final class NamedThread {
	private NamedThread() {
	}

	/** A new, not yet started thread running the runnable, named {@code name}. */
	static Thread create(String name, Runnable runnable) {
		if (name == null || runnable == null) {
			throw new NullPointerException("name and runnable are required");
		}
		return new Thread(runnable, name);
	}
}
