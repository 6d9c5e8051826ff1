package analytics;

import java.util.concurrent.Executor;

/**
 * A service that needs a thread only to start up and to shut down: {@link #startUp()} runs on
 * a thread of its own, and later {@link #shutDown()} on another, each named after the service
 * and the state ({@link NamedExecutor}).
 */
public abstract class TaskPool implements ThreadConfig {

	private final TaskScheduler delegate = new TaskScheduler() {
		@Override
		protected void onStart() {
			executor(NamedThreadFactory.STARTING).execute(new Runnable() {
				@Override
				public void run() {
					try {
						startUp();
						notifyStarted();
					} catch (Throwable t) {
						notifyFailed(t);
						throw propagate(t);
					}
				}
			});
		}

		@Override
		protected void onStop() {
			executor(NamedThreadFactory.STOPPING).execute(new Runnable() {
				@Override
				public void run() {
					try {
						shutDown();
						notifyStopped();
					} catch (Throwable t) {
						notifyFailed(t);
						throw propagate(t);
					}
				}
			});
		}
	};

	protected TaskPool() {
	}

	protected abstract void startUp() throws Exception;

	protected abstract void shutDown() throws Exception;

	/** The executor for the start (STARTING) or the stop (STOPPING): a new named thread per task. */
	protected Executor executor(NamedThreadFactory state) {
		return new NamedExecutor(this, state);
	}

	/** The service name, used in thread names and toString(). */
	protected String getName() {
		return getClass().getSimpleName();
	}

	@Override
	public String toString() {
		return getName() + " [" + state() + "]";
	}

	@Override
	public final Task<NamedThreadFactory> future() {
		return delegate.future();
	}

	@Override
	public final NamedThreadFactory value() {
		return delegate.value();
	}

	@Override
	public final boolean isRunning() {
		return delegate.isRunning();
	}

	@Override
	public final NamedThreadFactory state() {
		return delegate.state();
	}

	@Override
	public final Task<NamedThreadFactory> pending() {
		return delegate.pending();
	}

	@Override
	public final NamedThreadFactory current() {
		return delegate.current();
	}

	@Override
	public final void addListener(Listener listener, Executor executor) {
		delegate.addListener(listener, executor);
	}

	@Override
	public final Throwable failure() {
		return delegate.failure();
	}
}
