/*
 * Subinterface of EntityBody that declares no members of its own.
 */
package analytics;

public interface ContentBody extends EntityBody {
}
