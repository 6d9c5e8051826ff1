package analytics;

/**
 * MainActivity's name for the app's analytics hub, {@link TrackerDelegate}: the receiver set with
 * {@link #setReceiver} (MainActivity sets its AnalyticsListener) is TrackerDelegate's delegate.
 */
public class AnalyticsDispatcher {

    private static final AnalyticsDispatcher INSTANCE = new AnalyticsDispatcher();

    private AnalyticsDispatcher() {
    }

    public static AnalyticsDispatcher getInstance() {
        return INSTANCE;
    }

    public void setReceiver(Tracker2 receiver) {
        TrackerDelegate.getInstance().setDelegate(receiver);
    }
}
