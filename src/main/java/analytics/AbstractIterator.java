package analytics;

import java.util.Iterator;

/**
 * An iterator over the elements of another iterator, each converted by {@link #transform}.
 * Removal goes to the backing iterator.
 */
abstract class AbstractIterator<F, T> implements Iterator<T> {
	final Iterator<? extends F> backingIterator;

	AbstractIterator(Iterator<? extends F> backingIterator) {
		if (backingIterator == null) {
			throw new NullPointerException("backingIterator");
		}
		this.backingIterator = backingIterator;
	}

	abstract T transform(F from);

	@Override
	public final boolean hasNext() {
		return backingIterator.hasNext();
	}

	@Override
	public final T next() {
		return transform(backingIterator.next());
	}

	@Override
	public final void remove() {
		backingIterator.remove();
	}
}
