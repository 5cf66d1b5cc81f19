package vellavex.utilities.collections;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * Maps each key to a collection of values. Subclasses choose the map, and so the order of the keys,
 * and the kind of value collection.
 */
public abstract class AbstractMultiValueMap<K, V, C extends Collection<V>> {

  private Map<K, C> _map;

  protected abstract Map<K, C> createMap();

  /**
   * @return the shared, unmodifiable collection that stands for the values of an absent key.
   */
  protected abstract C createEmptyValueCollection();

  protected abstract C createValueCollection(int initialSize);

  protected abstract C createValueCollection(Collection<V> familyMembers);

  protected abstract C createUnmodifiableValueCollection(C col);

  /**
   * @return an unmodifiable view of the values of the key, or the empty collection if the key is
   *         absent.
   */
  public C get(Object key) {
    C values = getMap().get(key);
    if (values == null) {
      return createEmptyValueCollection();
    }
    return createUnmodifiableValueCollection(values);
  }

  public void put(K key, V value) {
    getMap().computeIfAbsent(key, k -> createValueCollection(1)).add(value);
  }

  public void putAll(K key, Collection<V> values) {
    C existingValues = getMap().get(key);
    if (existingValues == null) {
      getMap().put(key, createValueCollection(values));
    } else {
      existingValues.addAll(values);
    }
  }

  /**
   * @return the values that the key had, or <code>null</code> if it was absent.
   */
  public C remove(K key) {
    return getMap().remove(key);
  }

  public Set<K> keySet() {
    return getMap().keySet();
  }

  /**
   * Counts keys, not values.
   */
  public int size() {
    return getMap().size();
  }

  private Map<K, C> getMap() {
    if (_map == null) {
      _map = createMap();
    }
    return _map;
  }
}
