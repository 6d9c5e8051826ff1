package analytics;

import java.util.concurrent.Executor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A service {@link Listener} with the executor its calls run on.
 */
final class TaskListener {
	private static final Logger logger = Logger.getLogger(TaskListener.class.getName());

	final Listener listener;
	final Executor executor;

	TaskListener(Listener listener, Executor executor) {
		this.listener = listener;
		this.executor = executor;
	}

	/** Runs a call to the listener on its executor; a rejected call is logged, not thrown. */
	void onDispatch(Runnable call) {
		try {
			executor.execute(call);
		} catch (RuntimeException e) {
			logger.log(Level.SEVERE, "Exception while executing listener " + listener
					+ " with executor " + executor, e);
		}
	}
}
