package analytics;

/**
 * all tracker or tracker need reset itself and adopt this interface
 */
public interface Resettable {
	/**
	 * Implementations clear their state in place so that the same instance can be reused.
	 */
	void reset();
}
