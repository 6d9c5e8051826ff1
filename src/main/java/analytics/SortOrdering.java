package analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A comparator with helpers to sort with it.
 */
abstract class SortOrdering<T> implements Comparator<T> {

	/** Orders the keys of map by their values, compared with valueComparator. */
	@SuppressWarnings("unchecked")
	static <K, V> SortOrdering<K> byValues(Map<K, V> map, Comparator<? super V> valueComparator) {
		return new MapValueComparator(valueComparator, map);
	}

	/** A sorted copy of the elements. */
	<E extends T> List<E> sortedCopy(Iterable<E> elements) {
		List<E> list = new ArrayList<E>();
		for (E element : elements) {
			list.add(element);
		}
		Collections.sort(list, this);
		return list;
	}
}
