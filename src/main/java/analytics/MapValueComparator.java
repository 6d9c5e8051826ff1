/*
 * Orders keys by their mapped values: compare looks up both keys in the map and passes the two
 * values to the wrapped comparator.
 */
package analytics;

import java.util.Comparator;
import java.util.Map;

final class MapValueComparator
extends SortOrdering {

    /**
     * 比较key所对应的value
     */
    public int compare(Object o, Object k) {
        return valueComparator.compare(map.get(o), map.get(k));
    }
    
    final Comparator valueComparator;
    final Map map;

    MapValueComparator(Comparator comparator, Map map1) {
        super();
        valueComparator = comparator;
        map = map1;
    }
}
