/*
 * Single-method contract for objects that expose a name string.
 */
package analytics;

public interface Named {
	public String getName() ;
}
