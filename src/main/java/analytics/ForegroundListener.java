/*
 * Callback with one method for entering the foreground and one for going to the background.
 */
package analytics;

public interface ForegroundListener {
	void onForeground();
	void onBackground();
}
