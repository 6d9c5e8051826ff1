/*
 * Extends EntityBody, declaring no additional methods of its own.
 */
package analytics;

public interface StreamBody extends EntityBody {
}
