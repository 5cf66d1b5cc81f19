/*
 * Counts how often each element is added, keeping the counts in a HashMap from element to Integer.
 * equals compares counts key by key and hashCode uses the map's hash, so equal counters hash
 * alike.
 */
package vellavex.commonresources.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings("nls")
public class ElementCounter<T> {
    public static final long serialVersionUID = 1L;

    private Map<T, Integer> _countMap = new HashMap<>();

    /**
     * The first add stores 1 and each later add increments it, so adding "a" three times gives 3.
     */
    public void add(T key) {
        if (_countMap.containsKey(key)) {
            Integer i = _countMap.get(key);
            _countMap.put(key, ++i);
        } else {
            _countMap.put(key, 1);
        }
    }

    /**
     * Returns null, not zero, for a key that was never added.
     */
    public Integer getCount(Object key) {
        return _countMap.get(key);
    }

    @Override
    public String toString() {
        StringBuilder string = new StringBuilder();
        Set<Map.Entry<T, Integer>> entrySet = _countMap.entrySet();
        for (Map.Entry<T, Integer> entry : entrySet) {
            string.append(entry.getKey()).append(": ").append(entry.getValue()).append(System.lineSeparator());
        }

        return string.toString();
    }

    /**
     * Read-only view that reflects later adds.
     */
    public Collection<T> getKeySet() {
        return Collections.unmodifiableSet(_countMap.keySet());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj instanceof ElementCounter) {
            ElementCounter<?> other = (ElementCounter<?>) obj;
            if (other._countMap.size() != _countMap.size()) {
                return false;
            }

            // Equal sizes plus a matching count for each key mean the key sets are equal; a key
            // absent from other gives null, which matches no stored count.
            for (Map.Entry<?, Integer> countEntry : _countMap.entrySet()) {
                if (!Objects.equals(countEntry.getValue(), other.getCount(countEntry.getKey()))) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return _countMap.hashCode();
    }
}
