package analytics;

import com.google.common.base.Throwables;
import com.google.common.util.concurrent.AbstractFuture;
import com.google.common.util.concurrent.Futures;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base of a service: keeps its lifecycle state, has the subclass start it ({@link #onStart()})
 * and stop it ({@link #onStop()}), which report back through {@link #notifyStarted()},
 * {@link #notifyStopped()} and {@link #notifyFailed(Throwable)}; every state change is told to
 * the listeners, each on its own executor, outside the lock.
 */
public abstract class TaskScheduler implements ThreadConfig {

	private final ReentrantLock lock = new ReentrantLock();
	private final StateTask startup = new StateTask();
	private final StateTask shutdown = new StateTask();
	/** the listeners with their executors; guarded by lock */
	private final List<TaskListener> listeners = new ArrayList<TaskListener>();
	/** listener calls queued under the lock, run once it is released */
	private final Queue<Runnable> queuedCalls = new ConcurrentLinkedQueue<Runnable>();
	private NamedThreadFactory state = NamedThreadFactory.NEW;
	/** stop() was called while starting: stop as soon as the start is done */
	private boolean shutdownWhenStartupFinishes = false;
	private Throwable failure;

	protected TaskScheduler() {
	}

	/**
	 * Starts the service; called once, in state STARTING. It must call {@link #notifyStarted()}
	 * (or {@link #notifyFailed(Throwable)}), right away or later from another thread.
	 */
	protected abstract void onStart();

	/**
	 * Stops the service; called once, in state STOPPING. It must call {@link #notifyStopped()}
	 * (or {@link #notifyFailed(Throwable)}), right away or later from another thread.
	 */
	protected abstract void onStop();

	@Override
	public final Task<NamedThreadFactory> future() {
		lock.lock();
		try {
			if (state == NamedThreadFactory.NEW) {
				state = NamedThreadFactory.STARTING;
				changed(NamedThreadFactory.NEW, NamedThreadFactory.STARTING, null);
				onStart();
			}
		} catch (Throwable startupFailure) {
			notifyFailed(startupFailure);
		} finally {
			lock.unlock();
			runQueuedCalls();
		}
		return startup;
	}

	@Override
	public final NamedThreadFactory value() {
		return Futures.getUnchecked(future());
	}

	@Override
	public final Task<NamedThreadFactory> pending() {
		lock.lock();
		try {
			if (state == NamedThreadFactory.NEW) {
				state = NamedThreadFactory.TERMINATED;
				startup.set(NamedThreadFactory.TERMINATED);
				shutdown.set(NamedThreadFactory.TERMINATED);
				changed(NamedThreadFactory.NEW, NamedThreadFactory.TERMINATED, null);
			} else if (state == NamedThreadFactory.STARTING) {
				shutdownWhenStartupFinishes = true;
				startup.set(NamedThreadFactory.STOPPING);
			} else if (state == NamedThreadFactory.RUNNING) {
				state = NamedThreadFactory.STOPPING;
				changed(NamedThreadFactory.RUNNING, NamedThreadFactory.STOPPING, null);
				onStop();
			}
		} catch (Throwable shutdownFailure) {
			notifyFailed(shutdownFailure);
		} finally {
			lock.unlock();
			runQueuedCalls();
		}
		return shutdown;
	}

	@Override
	public final NamedThreadFactory current() {
		return Futures.getUnchecked(pending());
	}

	/** To be called by the subclass once the service has started. */
	protected final void notifyStarted() {
		lock.lock();
		try {
			if (state != NamedThreadFactory.STARTING) {
				IllegalStateException failure = new IllegalStateException(
						"Cannot notifyStarted() when the service is " + state);
				notifyFailed(failure);
				throw failure;
			}
			state = NamedThreadFactory.RUNNING;
			if (shutdownWhenStartupFinishes) {
				pending();
			} else {
				startup.set(NamedThreadFactory.RUNNING);
				changed(NamedThreadFactory.STARTING, NamedThreadFactory.RUNNING, null);
			}
		} finally {
			lock.unlock();
			runQueuedCalls();
		}
	}

	/** To be called by the subclass once the service has stopped. */
	protected final void notifyStopped() {
		lock.lock();
		try {
			if (state != NamedThreadFactory.STOPPING && state != NamedThreadFactory.RUNNING) {
				IllegalStateException failure = new IllegalStateException(
						"Cannot notifyStopped() when the service is " + state);
				notifyFailed(failure);
				throw failure;
			}
			NamedThreadFactory previous = state;
			state = NamedThreadFactory.TERMINATED;
			shutdown.set(NamedThreadFactory.TERMINATED);
			changed(previous, NamedThreadFactory.TERMINATED, null);
		} finally {
			lock.unlock();
			runQueuedCalls();
		}
	}

	/** To be called by the subclass when the service failed, starting, running or stopping. */
	protected final void notifyFailed(Throwable cause) {
		if (cause == null) {
			throw new NullPointerException("cause");
		}
		lock.lock();
		try {
			switch (state) {
			case NEW:
			case TERMINATED:
				throw new IllegalStateException("Failed while in state:" + state, cause);
			case STARTING:
			case RUNNING:
			case STOPPING:
				NamedThreadFactory previous = state;
				failure = cause;
				state = NamedThreadFactory.FAILED;
				startup.setException(cause);
				shutdown.setException(cause);
				changed(previous, NamedThreadFactory.FAILED, cause);
				break;
			default:
				// already failed
				break;
			}
		} finally {
			lock.unlock();
			runQueuedCalls();
		}
	}

	@Override
	public final boolean isRunning() {
		return state() == NamedThreadFactory.RUNNING;
	}

	@Override
	public final NamedThreadFactory state() {
		lock.lock();
		try {
			if (shutdownWhenStartupFinishes && state == NamedThreadFactory.STARTING) {
				return NamedThreadFactory.STOPPING;
			}
			return state;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final Throwable failure() {
		lock.lock();
		try {
			if (state != NamedThreadFactory.FAILED) {
				throw new IllegalStateException("failure() is only valid if the service has failed, service is " + state);
			}
			return failure;
		} finally {
			lock.unlock();
		}
	}

	@Override
	public final void addListener(Listener listener, Executor executor) {
		if (listener == null || executor == null) {
			throw new NullPointerException("listener and executor are required");
		}
		lock.lock();
		try {
			if (state != NamedThreadFactory.TERMINATED && state != NamedThreadFactory.FAILED) {
				listeners.add(new TaskListener(listener, executor));
			}
		} finally {
			lock.unlock();
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [" + state() + "]";
	}

	/** Queues the change for every listener; called under the lock. */
	private void changed(NamedThreadFactory from, NamedThreadFactory to, Throwable cause) {
		TaskHolder change = new TaskHolder(from, to, cause);
		for (TaskListener listener : listeners) {
			queuedCalls.add(new DispatchRunnable(this, listener, change));
		}
	}

	/** Runs the queued listener calls, unless this thread still holds the lock. */
	private void runQueuedCalls() {
		if (!lock.isHeldByCurrentThread()) {
			synchronized (queuedCalls) {
				Runnable call;
				while ((call = queuedCalls.poll()) != null) {
					call.run();
				}
			}
		}
	}

	/** Rethrows an unchecked throwable as is, a checked one wrapped. */
	static RuntimeException propagate(Throwable t) {
		Throwables.throwIfUnchecked(t);
		throw new RuntimeException(t);
	}

	/** The start and stop results. */
	private static final class StateTask extends AbstractFuture<NamedThreadFactory>
			implements Task<NamedThreadFactory> {
		@Override
		public boolean set(NamedThreadFactory value) {
			return super.set(value);
		}

		@Override
		public boolean setException(Throwable throwable) {
			return super.setException(throwable);
		}
	}
}
