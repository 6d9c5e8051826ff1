/*
 * Class with no state or behaviour beyond its empty public constructor.
 */
package analytics;

public class EmptyMarker {
	public EmptyMarker() {
		
	}
}
