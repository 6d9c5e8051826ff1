package analytics;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

/**
 * Starts a report task later: {@link #schedule(long)} posts a {@link ReportTask} on the main
 * thread, which executes the pending task.
 */
class TaskHost {
	final Pending parent;
	private final Handler handler = new Handler(Looper.getMainLooper());

	TaskHost(AsyncTask<Void, ?, ?> target) {
		this.parent = new Pending(target);
	}

	/** Executes the task after delayMillis. */
	void schedule(long delayMillis) {
		handler.postDelayed(new ReportTask(this), delayMillis);
	}

	/** The task waiting to be executed. */
	static final class Pending {
		final AsyncTask<Void, ?, ?> target;

		Pending(AsyncTask<Void, ?, ?> target) {
			this.target = target;
		}
	}
}
