package analytics;

import android.os.HandlerThread;
import android.os.Message;

import com.xiaomi.push.service.XMPushService;

/**
 * The job thread of the Xiaomi push service: jobs run one at a time (JobHandler), keyed by their type
 * so a pending type can be looked up or removed; busy / lastRunTime show whether a job hangs.
 */
public class JobWatchdog {

	volatile boolean busy;
	volatile long lastRunTime;

	private final HandlerThread thread;
	private final JobHandler handler;

	public JobWatchdog() {
		thread = new HandlerThread("XMPush-jobs");
		thread.start();
		handler = new JobHandler(this, thread.getLooper());
	}

	public void schedule(XMPushService.u2cf job, long delayMs) {
		Message message = handler.obtainMessage(job.type, job);
		handler.sendMessageDelayed(message, Math.max(0L, delayMs));
	}

	public void remove(int type) {
		handler.removeMessages(type);
	}

	public boolean has(int type) {
		return handler.hasMessages(type);
	}

	public boolean isBusy() {
		return busy;
	}

	/** The running job has been busy for longer than the limit (ms). */
	public boolean isStuck(long limitMs) {
		return busy && System.currentTimeMillis() - lastRunTime > limitMs;
	}

	public void quit() {
		thread.quit();
	}
}
