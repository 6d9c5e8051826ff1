package analytics;

/**
 * The call of one listener for one state change; runs on the listener's executor.
 */
final class DispatchCallback implements Runnable {
	final DispatchRunnable dispatch;

	DispatchCallback(DispatchRunnable dispatch) {
		this.dispatch = dispatch;
	}

	@Override
	public void run() {
		dispatch.holder.deliverTo(dispatch.listener.listener);
	}
}
