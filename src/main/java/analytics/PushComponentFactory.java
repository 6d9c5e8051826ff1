/*
 * Combines pending-intent creation and push service status checking in one interface.
 */
package analytics;

public interface PushComponentFactory extends NotificationIntentFactory, ServiceStatusChecker {

}
