package analytics;

import java.util.logging.Level;

/**
 * The thread body of an {@link AbstractService}: starts it up, runs it, shuts it down, and
 * reports each step to its {@link WorkerTask}.
 */
class WorkerRunnable implements Runnable {
	final WorkerTask task;

	WorkerRunnable(WorkerTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		AbstractService service = task.trace;
		try {
			service.doStart();
			task.notifyStarted();
			if (task.isRunning()) {
				try {
					service.runService();
				} catch (Throwable t) {
					try {
						service.doStop();
					} catch (Exception ignored) {
						AbstractService.logger.log(Level.WARNING,
								"Error while attempting to shut down the service after failure.", ignored);
					}
					throw t;
				}
			}
			service.doStop();
			task.notifyStopped();
		} catch (Throwable t) {
			task.notifyFailed(t);
			throw TaskScheduler.propagate(t);
		}
	}
}
