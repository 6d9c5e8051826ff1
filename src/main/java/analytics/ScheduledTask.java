package analytics;

import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * A service that runs {@link #runOneIteration()} again and again on a schedule
 * ({@link #scheduler()}), between {@link #startUp()} and {@link #shutDown()}.
 */
public abstract class ScheduledTask implements ThreadConfig {
	private static final Logger logger = Logger.getLogger(ScheduledTask.class.getName());

	/** When the iterations run. */
	public abstract static class Mode {
		Mode() {
		}

		/** Runs at a fixed rate: first after initialDelay, then every period. */
		public static Mode newFixedRateSchedule(long initialDelay, long period, TimeUnit unit) {
			return new FixedRateScheduler(initialDelay, period, unit);
		}

		/** Schedules the runnable on the executor; the future is cancelled when the service stops. */
		abstract Future<?> schedule(TaskScheduler scheduler, ScheduledExecutorService executor, Runnable runnable);
	}

	private final TaskScheduler delegate = new TaskScheduler() {
		private volatile Future<?> runningTask;
		private volatile ScheduledExecutorService executorService;
		private final ReentrantLock lock = new ReentrantLock();

		private final Runnable iteration = new Runnable() {
			@Override
			public void run() {
				lock.lock();
				try {
					runOneIteration();
				} catch (Throwable t) {
					try {
						shutDown();
					} catch (Exception ignored) {
						logger.log(Level.WARNING, "Error while attempting to shut down the service after failure.", ignored);
					}
					notifyFailed(t);
					throw propagate(t);
				} finally {
					lock.unlock();
				}
			}
		};

		@Override
		protected void onStart() {
			executorService = executor();
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					lock.lock();
					try {
						startUp();
						runningTask = scheduler().schedule(delegate, executorService, iteration);
						notifyStarted();
					} catch (Throwable t) {
						notifyFailed(t);
						throw propagate(t);
					} finally {
						lock.unlock();
					}
				}
			});
		}

		@Override
		protected void onStop() {
			runningTask.cancel(false);
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					try {
						lock.lock();
						try {
							if (state() != NamedThreadFactory.STOPPING) {
								// failed meanwhile: shutDown() already ran
								return;
							}
							shutDown();
						} finally {
							lock.unlock();
						}
						notifyStopped();
					} catch (Throwable t) {
						notifyFailed(t);
						throw propagate(t);
					}
				}
			});
		}
	};

	protected ScheduledTask() {
	}

	/** One run of the service's work. An exception fails the service and stops the schedule. */
	protected abstract void runOneIteration() throws Exception;

	protected void startUp() throws Exception {
	}

	protected void shutDown() throws Exception {
	}

	/** The schedule of the iterations; asked once, when the service starts. */
	protected abstract Mode scheduler();

	/**
	 * The executor the service runs on: one thread, shut down once the service has terminated or
	 * failed.
	 */
	protected ScheduledExecutorService executor() {
		final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
		addListener(new Listener() {
			@Override
			public void terminated(NamedThreadFactory from) {
				executor.shutdown();
			}

			@Override
			public void failed(NamedThreadFactory from, Throwable failure) {
				executor.shutdown();
			}
		}, MoreExecutors.directExecutor());
		return executor;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [" + state() + "]";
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
