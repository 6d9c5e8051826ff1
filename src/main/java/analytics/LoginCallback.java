/*
 * Single-method callback reporting a changed index as an int.
 */
package analytics;

public interface LoginCallback 
{
	void onIndexChanged(int index);

}
