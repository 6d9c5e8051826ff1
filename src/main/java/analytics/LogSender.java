/*
 * Routes tracked events to the upload queue on a dedicated handler thread, and runs a periodic
 * timer while stored posts remain. enqueue wraps an event in a message. The handler sends types
 * 11, 7 and 12 straight to TaskQueue. Other types are routed only once the stored config flag is
 * set, and their path depends on the stored policy interval: zero sends at once, -1 only stops the
 * timer, and other values go through onRequestAdded. The timer fields are shared with
 * SenderCallbackImpl and WakeupTask, which start and stop the timer through startTimer and
 * stopTimer.
 */
package analytics;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public final class LogSender {

    /**
     * Fallback upload interval in milliseconds: 1000 * 90 = 90000, or 90 seconds. It is used
     * wherever no interval is stored.
     */
    final static long DEFAULT_INTERVAL = 1000 * 90;
    Timer timer = null;
    TimerTask timerTask = null;
    boolean timerRunning = false;
    StatsTracker policyListener = null;
    SenderHandler handler = null;
    SenderCallback callback = null;

    public interface SenderCallback {

        void startTimer();

        void stopTimerIfDisabled();

        void applyConfig();

        void onReset();
    }

    /**
     * The instance owns a started handler thread whose looper processes every message posted by
     * enqueue, so routing never runs on the caller's thread.
     */
    private LogSender() {
        HandlerThread thread = new HandlerThread("sender_thread");
        thread.start();
        handler = new SenderHandler(thread.getLooper());
        callback = new SenderCallbackImpl(this);
    }

    public static synchronized LogSender getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Does nothing if a task is already scheduled. Otherwise it creates a daemon timer whose first
     * run comes after one period (for example 90000 ms) and then repeats at that period.
     */
    void startTimer(long peroid) {
        DebugLog.error("start timer. peroid:" + peroid);
        if (timer == null)
            timer = new Timer(true);
        if (timerTask == null) {
            timerTask = new WakeupTask(LogSender.this);
            timer.schedule(timerTask, peroid, peroid);// schedule task
            timerRunning = true;
        }
    }

    /**
     * Cancels and drops both task and timer, so the next startTimer builds a new Timer, since a
     * cancelled Timer cannot take new tasks.
     */
    final void stopTimer() {
        DebugLog.error("stop timer.");
        if (timerRunning) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            if (timer != null) {
                timer.cancel();
                timer.purge(); // empty out the jobs queue
                timer = null;
            }
            timerRunning = false;
        }
    }

    private boolean isImmediateAction(int type) {
        return type == 11 || type == 7 || type == 12;
    }

    /**
     * Non-immediate requests are dropped while the stored onOff value is non-zero; immediate
     * requests bypass that switch.
     */
    void dispatch(TrackedEvent req, boolean immediate) {
        if (!immediate && AnalyticsStore.getInt("onOff", 0) != 0)
            return;
        TaskQueue.getInstance().enqueue(req, callback);
    }

    /**
     * Only types 1, 2, 3, 4, 5 and 8 can start the timer, and only when the database holds at
     * least one post. Other types do nothing here.
     */
    public void onRequestAdded(TrackedEvent req) {
        DebugLog.error("");
        switch (req.getType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 8:
                if (AnalyticsStore.countPosts(AnalyticsStore.getAppContext()) <= 0)
                    return;
                callback.startTimer();
                break;
        }
    }

    public void onRequestSent(TrackedEvent req) {
        DebugLog.error("");
        callback.stopTimerIfDisabled();
    }

    /**
     * With a zero or negative interval a running timer is stopped first. dispatch can still drop
     * the event when onOff is non-zero.
     */
    public void sendImmediate(TrackedEvent req) {
        DebugLog.error("");
        callback.stopTimerIfDisabled();
        dispatch(req, false);
    }

    /**
     * Builds the event on the caller's thread and posts it to the sender thread, where
     * handleMessage routes it.
     */
    public void enqueue(long id, int level, int actionType) {
        TrackedEvent req = new TrackedEvent(id, level, actionType);
        Message message = handler.obtainMessage(0, req);
        handler.sendMessage(message);
    }

    class SenderHandler extends Handler {
        public SenderHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            TrackedEvent info = (TrackedEvent) message.obj;
            DebugLog.error("info.getActionType()" + info.getType());
            // Types 11, 7 and 12 go straight to dispatch with immediate set, ignoring both the
            // config flag and the onOff switch.
            if (isImmediateAction(info.getType())) {
                dispatch(info, true);
            } else {// nomal
                // Until a config response has been applied, ordinary events are not routed at all.
                boolean isPolicyParsed = AnalyticsStore.getBoolean("get_log_config_done", false);
                DebugLog.error("configDone" + isPolicyParsed);
                if (isPolicyParsed) {
                    long policy = AnalyticsStore.getLong("policy_interval", DEFAULT_INTERVAL);
                    DebugLog.error("policy" + Long.signum(policy));
                    // Example: a stored 0 sends now, 90000 may start the timer, and -1 only stops
                    // a running timer. Any other negative value reaches onRequestAdded, whose
                    // startTimer call then does nothing because the interval is not positive.
                    if (policy == 0) {
                        sendImmediate(info);
                    } else if (policy > 0) {
                        onRequestAdded(info);
                    } else if (policy == -1) {
                        onRequestSent(info);
                    } else {
                        onRequestAdded(info);
                    }
                } else {
                    return;
                }
            }

        }
    }

    public void setPolicyListener(StatsTracker listener) {
        this.policyListener = listener;
    }

    public void stop() {
        stopTimer();
    }

    /**
     * The class initialiser creates the singleton the first time getInstance touches this holder.
     */
    static class InstanceHolder {

        public static LogSender INSTANCE = new LogSender();

        private InstanceHolder() {}
    }
}
