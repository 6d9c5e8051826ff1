/*
 * Declares a single private static field, set to null, and nothing else.
 */
package analytics;

public class InstanceHolder {
	private static InstanceHolder instance = null;
}
