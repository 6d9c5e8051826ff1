package analytics;

import java.util.Collection;

/**
 * A collection that may hold an element several times and tells how many.
 */
interface CollectionBase<E> extends Collection<E> {
	/** How many times the collection holds element; 0 if not at all. */
	int count(Object element);
}
