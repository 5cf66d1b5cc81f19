/*
 * Maps each key to a set of value elements, kept in a backing map that the subclass supplies
 * through createMap and that getMap creates on first use. Every operation goes through getMap.
 * When put or remove finds that a key's set rejects changes with UnsupportedOperationException, it
 * swaps in a modifiable HashSet copy, so immutable sets can be stored, for example through putAll.
 * A key never keeps an empty set after removals, because removing its last element drops the key.
 */
package vellavex.commonresources.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class AbstractUnorderedMultiValueMap<T_Key, T_ValueElement> {

    private static final boolean DEBUG = false;
    private Map<T_Key, Set<T_ValueElement>> map;

    protected abstract Map<T_Key, Set<T_ValueElement>> createMap();

    /**
     * Returns the stored set itself, so changes to it change the map; an absent key yields an
     * immutable empty set that callers cannot add to.
     */
    public Set<T_ValueElement> get(Object key) {
        Set<T_ValueElement> value = getMap().get(key);
        if (value == null) {
            return Collections.emptySet();
        }
        return value;
    }

    /**
     * Returns false only when the value is already in the key's set; a new key gets a one-element
     * HashSet.
     */
    public boolean put(T_Key key, T_ValueElement value) {
        Set<T_ValueElement> existingValues = getMap().get(key);
        if (existingValues == null) {
            existingValues = new HashSet<T_ValueElement>(1);
            existingValues.add(value);
            getMap().put(key, existingValues);
        } else {
            if (existingValues.contains(value)) {
                return false;
            } else {
                try {
                    existingValues.add(value);
                } catch (UnsupportedOperationException usoe) {
                    // immutable value set: replace it with a modifiable copy
                    existingValues = new HashSet<T_ValueElement>(existingValues);
                    existingValues.add(value);
                    getMap().put(key, existingValues);
                }
            }
        }
        return true;
    }

    /**
     * For a new key the given set is stored as it is, so later changes by the caller show up here,
     * and an empty set still creates the key and counts in size.
     */
    public void putAll(T_Key key, Set<T_ValueElement> setOfValues) {
        Set<T_ValueElement> existingValues = getMap().get(key);
        if (existingValues != null) {
            for (T_ValueElement valueElement : setOfValues) {
                // put replaces an immutable value set with a modifiable copy
                put(key, valueElement);
            }
        } else {
            getMap().put(key, setOfValues);
        }
    }

    /**
     * Dropping the key on the last element keeps containsKey and size in line with get; returns
     * whether the value was present.
     */
    public boolean remove(T_Key key, T_ValueElement value) {
        Set<T_ValueElement> existingValues = getMap().get(key);
        if (existingValues != null) {
            boolean isContained = existingValues.contains(value);
            if (isContained) {
                if (existingValues.size() == 1) {
                    getMap().remove(key);
                } else {
                    try {
                        existingValues.remove(value);
                    } catch (UnsupportedOperationException usoe) {
                        // immutable value set: replace it with a modifiable copy
                        existingValues = new HashSet<T_ValueElement>(existingValues);
                        existingValues.remove(value);
                        getMap().put(key, existingValues);
                    }
                }
            }
            return isContained;
        }
        return false;
    }

    /**
     * Returns the removed set, or null if the key was absent.
     */
    public Set<T_ValueElement> remove(T_Key key) {
        return getMap().remove(key);
    }

    /**
     * Removes the value from the first set that holds it, in the map's iteration order, and
     * returns the value; later sets keep it. Returns null if no set holds it.
     */
    public Object removeValue(T_ValueElement value) {
        Iterator<Map.Entry<T_Key, Set<T_ValueElement>>> iterator = getMap().entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<T_Key, Set<T_ValueElement>> entry = iterator.next();
            Set<T_ValueElement> current = entry.getValue();
            try {
                boolean removed = current.remove(value);
                if (removed) {
                    if (current.isEmpty()) {
                        iterator.remove();
                    }
                    return value;
                }
            } catch (UnsupportedOperationException usoe) {
                // immutable value set: remove(key, value) drops it or replaces it with a copy
                if (remove(entry.getKey(), value)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Counts keys, not value elements.
     */
    public int size() {
        return getMap().size();
    }

    public void clear() {
        getMap().clear();
    }

    public Collection<T_Key> keySet() {
        return getMap().keySet();
    }

    public Collection<Set<T_ValueElement>> values() {
        return getMap().values();
    }

    public boolean containsKey(Object key) {
        return getMap().containsKey(key);
    }

    private Map<T_Key, Set<T_ValueElement>> getMap() {
        if (map == null) {
            map = createMap();
        }
        return map;
    }
}
