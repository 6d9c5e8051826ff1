package analytics;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * A map view of a set of keys: the value of each key is computed from it by a converter, on
 * every read. Removing a key removes it from the backing set; adding is not supported.
 */
class EntryMap<K, V> extends AbstractMap<K, V> {
	final Set<K> keys;
	final Converter2<? super K, V> function;

	EntryMap(Set<K> keys, Converter2<? super K, V> function) {
		this.keys = keys;
		this.function = function;
	}

	@Override
	public boolean containsKey(Object key) {
		return keys.contains(key);
	}

	@Override
	@SuppressWarnings("unchecked")
	public V get(Object key) {
		return keys.contains(key) ? function.convert((K) key) : null;
	}

	@Override
	public V remove(Object key) {
		if (keys.contains(key)) {
			V value = get(key);
			keys.remove(key);
			return value;
		}
		return null;
	}

	@Override
	public Set<K> keySet() {
		return keys;
	}

	@Override
	public int size() {
		return keys.size();
	}

	@Override
	public void clear() {
		keys.clear();
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return new AbstractSet<Map.Entry<K, V>>() {
			@Override
			@SuppressWarnings("unchecked")
			public Iterator<Map.Entry<K, V>> iterator() {
				return new EntryIterator(EntryMap.this, keys.iterator());
			}

			@Override
			public int size() {
				return keys.size();
			}
		};
	}
}
