package analytics;

import java.util.Map;

/**
 * An entry of an {@link EntryMap}: its value is computed from the key when read.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
class SimpleEntry implements Map.Entry {
	final EntryIterator iterator;
	private final Object key;

	SimpleEntry(EntryIterator iterator, Object key) {
		this.iterator = iterator;
		this.key = key;
	}

	@Override
	public Object getKey() {
		return key;
	}

	@Override
	public Object getValue() {
		return iterator.owner.function.convert(key);
	}

	@Override
	public Object setValue(Object value) {
		throw new UnsupportedOperationException("the values of an EntryMap are computed");
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Map.Entry)) {
			return false;
		}
		Map.Entry other = (Map.Entry) o;
		Object value = getValue();
		return (key == null ? other.getKey() == null : key.equals(other.getKey()))
				&& (value == null ? other.getValue() == null : value.equals(other.getValue()));
	}

	@Override
	public int hashCode() {
		Object value = getValue();
		return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
	}

	@Override
	public String toString() {
		return key + "=" + getValue();
	}
}
