package analytics;

/**
 * The outcome of ActionRouter.parse: the message and whether this app shows it.
 */
public class ActionConfig {

	public final ActionHandler handler;
	/** The message is for this app (app key matches). */
	public boolean enabled;
	/** The message has been dispatched. */
	public boolean processed;

	public ActionConfig(ActionHandler handler, boolean enabled) {
		this.handler = handler;
		this.enabled = enabled;
	}
}
