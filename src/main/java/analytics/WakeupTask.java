/*
 * Timer task that on each tick stops the timer when the stored interval is not positive or no
 * posts remain. Otherwise it calls the policy listener's onResume with the app context, if a
 * listener is set.
 */
package analytics;

import android.content.Context;

import java.util.TimerTask;

class WakeupTask extends TimerTask {
	final LogSender sender;
	WakeupTask(LogSender sender) {
		this.sender = sender;
	}
	@Override
	public void run() {
		Context context = AnalyticsStore.getAppContext();
		DebugLog.error("wakeup now.");
		long policy = AnalyticsStore.getLong("policy_interval",
				LogSender.DEFAULT_INTERVAL);
		if (policy <= 0)
			// policy denied.
			sender.stopTimer();
		else {
			long count = AnalyticsStore.countPosts(context);
			if (count <= 0) {
				DebugLog.error("db empty.");
				sender.stopTimer();
			} else {
				if (sender.policyListener != null)
					sender.policyListener.onResume(context);
			}
		}
	}
}
