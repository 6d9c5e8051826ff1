package analytics;

/**
 * Tells the splash loader whether the bind-install offer may be loaded now.
 */
public interface ReadyCheck {
	boolean isReady();
}
