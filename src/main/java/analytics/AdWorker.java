package analytics;

/**
 * A background job: {@link #initialize()} then {@link #process()}, both on a thread of its own
 * ({@link AdWorkerThread}).
 */
abstract class AdWorker {

	/** Prepares the work; runs on the worker's thread. */
	abstract void initialize();

	/** Does the work; runs on the worker's thread after initialize(). */
	abstract void process();

	/** Starts the work on a new thread. */
	final Thread start() {
		Thread thread = new AdWorkerThread(this);
		thread.start();
		return thread;
	}
}
