package analytics;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks one after another, in order, on one background thread named after the executor.
 * The thread is started on demand and ends after 30 idle seconds.
 */
public class TaskExecutor implements Executor {
	private static final long KEEP_ALIVE_SECONDS = 30;

	private final ThreadPoolExecutor executor;

	public TaskExecutor(final String name) {
		executor = new ThreadPoolExecutor(1, 1, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
					@Override
					public Thread newThread(Runnable runnable) {
						Thread thread = NamedThread.create(name, runnable);
						thread.setDaemon(true);
						return thread;
					}
				});
		executor.allowCoreThreadTimeOut(true);
	}

	@Override
	public void execute(Runnable runnable) {
		executor.execute(runnable);
	}

	/** A queued task: its work is {@link #persist()}, run on the executor's thread. */
	public abstract static class Task implements Runnable {
		public abstract void persist();

		@Override
		public final void run() {
			persist();
		}
	}
}
