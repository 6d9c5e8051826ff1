/*
 * Lets a collection expose a java.util.SortedSet view through asSortedSet.
 */
package analytics;

import java.util.SortedSet;

interface SortedSetView<E> extends CollectionBase<E> {
    SortedSet<E> asSortedSet();
}
