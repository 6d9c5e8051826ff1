/*
 * Clause whose toString always returns null, so SelectQuery.getLimit yields null.
 */
package analytics;

public class NoOpClause {
	public NoOpClause() {
	}

	@Override
	public String toString() {
		return null;
	}
}
