package analytics;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Filtered views of collections.
 */
final class Filters {
	private Filters() {
	}

	/**
	 * The elements of unfiltered that satisfy predicate, as a live view: changes go both ways;
	 * adding an element that fails the predicate is refused.
	 */
	static <E> Collection<E> filter(Collection<E> unfiltered, Predicate<? super E> predicate) {
		return new FilterSource<E>(unfiltered, predicate);
	}

	/** The filtered view. */
	static class FilterSource<E> extends AbstractCollection<E> {
		final Collection<E> unfiltered;
		final Predicate<? super E> predicate;

		FilterSource(Collection<E> unfiltered, Predicate<? super E> predicate) {
			this.unfiltered = unfiltered;
			this.predicate = predicate;
		}

		@Override
		public boolean add(E element) {
			if (!predicate.apply(element)) {
				throw new IllegalArgumentException(element + " does not satisfy the filter");
			}
			return unfiltered.add(element);
		}

		@Override
		@SuppressWarnings("unchecked")
		public boolean contains(Object element) {
			try {
				return unfiltered.contains(element) && predicate.apply((E) element);
			} catch (ClassCastException e) {
				return false;
			}
		}

		@Override
		public boolean remove(Object element) {
			return contains(element) && unfiltered.remove(element);
		}

		/** Removes from the backing collection the matching elements that are not in collection. */
		@Override
		@SuppressWarnings("unchecked")
		public boolean retainAll(Collection<?> collection) {
			return removeIf(new ExcludingPredicate(this, collection));
		}

		@Override
		public void clear() {
			removeIf(predicate);
		}

		@Override
		public int size() {
			int size = 0;
			for (E element : unfiltered) {
				if (predicate.apply(element)) {
					size++;
				}
			}
			return size;
		}

		@Override
		public Iterator<E> iterator() {
			final Iterator<E> backing = unfiltered.iterator();
			return new Iterator<E>() {
				private E next;
				private boolean ready;

				@Override
				public boolean hasNext() {
					while (!ready && backing.hasNext()) {
						E candidate = backing.next();
						if (predicate.apply(candidate)) {
							next = candidate;
							ready = true;
						}
					}
					return ready;
				}

				@Override
				public E next() {
					if (!hasNext()) {
						throw new NoSuchElementException();
					}
					ready = false;
					return next;
				}

				@Override
				public void remove() {
					if (ready) {
						throw new IllegalStateException("remove() cannot follow hasNext()");
					}
					backing.remove();
				}
			};
		}

		/** Removes the elements of the backing collection that satisfy test. */
		private boolean removeIf(Predicate<? super E> test) {
			boolean changed = false;
			for (Iterator<E> it = unfiltered.iterator(); it.hasNext();) {
				if (test.apply(it.next())) {
					it.remove();
					changed = true;
				}
			}
			return changed;
		}
	}
}
