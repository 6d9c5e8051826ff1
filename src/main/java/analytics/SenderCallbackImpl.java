/*
 * Ties LogSender's timer and config hooks to the stored policy interval. A positive interval may
 * start the timer, a zero or negative one stops it, and applying a config marks it done and
 * notifies the registered policy listener.
 */
package analytics;

class SenderCallbackImpl implements LogSender.SenderCallback {

    final LogSender sender;
    SenderCallbackImpl(LogSender sender) {
        this.sender = sender;
    }

    @Override
    public void startTimer() {
        // Checking timerRunning keeps a second schedule from starting while one is active.
        long policy = AnalyticsStore.getLong("policy_interval", LogSender.DEFAULT_INTERVAL);
        if (policy > 0 && !sender.timerRunning)
            sender.startTimer(policy);
    }

    @Override
    public void stopTimerIfDisabled() {
        long policy = AnalyticsStore.getLong("policy_interval", LogSender.DEFAULT_INTERVAL);
        if (policy <= 0 && sender.timerRunning)
            sender.stopTimer();      
    }

    @Override
    public void applyConfig() {
        DebugLog.error("applyConfig");
        AnalyticsStore.putBoolean("get_log_config_done", true);
        if (sender.policyListener != null)
            sender.policyListener.onEnd(AnalyticsStore.getAppContext());
    }

    @Override
    public void onReset() {
        
    }

}
