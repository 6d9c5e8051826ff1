/*
 * Extends EntityBody without declaring any further methods of its own.
 */
package analytics;

public interface EntityPayload extends EntityBody {
}
