/*
 * Numeric type codes shared by jobs and tasks, read through getType.
 */
package analytics;

public interface Typed {
	static final int TYPE_FAST_ONE = 0 ;
	static final int TYPE_FAST_TWO = 1 ;
	static final int TYPE_SLOW_ONE = 2 ;
	static final int TYPE_SLOW_TWO = 3 ;
	
	public int getType();
}
