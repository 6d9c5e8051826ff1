/*
 * Runnable that, when run, hands the listener's onDispatch a DispatchCallback wrapping itself, and
 * through it the scheduler and holder.
 */
package analytics;

class DispatchRunnable implements Runnable {

	final TaskScheduler scheduler;
	final TaskListener listener;
	final TaskHolder holder;

	DispatchRunnable(TaskScheduler scheduler, TaskListener listener,
			TaskHolder holder) {
		this.scheduler = scheduler;
		this.listener = listener;
		this.holder = holder;
	}

	@Override
	public void run() {
		listener.onDispatch(new DispatchCallback(this));
	}

}
