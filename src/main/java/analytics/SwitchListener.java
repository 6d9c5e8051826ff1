/*
 * Contract for asking an implementer to switch to the fragment for a type.
 */
package analytics;

public interface SwitchListener {
	void switchFragment(int type);
}
