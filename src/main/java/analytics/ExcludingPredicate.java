/*
 * Accepts an input only when the source's predicate accepts it and the excluded collection does
 * not contain it; contains is not called for inputs the source already rejects.
 */
package analytics;

import java.util.Collection;

class ExcludingPredicate implements Predicate {
	final Filters.FilterSource source;
	final Collection excluded;

	ExcludingPredicate(Filters.FilterSource filterSource, Collection collection) {
		this.source = filterSource;
		this.excluded = collection;
	}

	@Override // analytics.Predicate
	public boolean apply(Object input) {
		return this.source.predicate.apply(input) && !this.excluded.contains(input);
	}
}
