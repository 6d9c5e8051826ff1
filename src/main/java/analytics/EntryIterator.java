/*
 * Wraps an underlying iterator so that each element it yields comes back as a SimpleEntry built
 * from this iterator and that element, keeping the owning EntryMap in owner.
 */
package analytics;

import java.util.Iterator;
import java.util.Map;

class EntryIterator extends AbstractIterator {
    final EntryMap owner;

    EntryIterator(EntryMap entryMap, Iterator it) {
        super(it);
        this.owner = entryMap;
    }

    @Override // analytics.AbstractIterator
    Object transform(Object obj) {
        return entryOf(obj);
    }

    Map.Entry entryOf(Object obj) {
        return new SimpleEntry(this, obj);
    }
}
