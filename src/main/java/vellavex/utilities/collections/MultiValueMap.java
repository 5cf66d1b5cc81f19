/*
 * Keeps its values in ArrayLists inside a HashMap, so key order is unspecified. For an absent key
 * it returns one shared immutable empty list.
 */
package vellavex.utilities.collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each key to a list of values in insertion order. The keys are not ordered.
 */
public class MultiValueMap<K, V> extends AbstractMultiValueMap<K, V, List<V>> {

  @Override
  protected Map<K, List<V>> createMap() {
    return new HashMap<>();
  }

  @Override
  protected List<V> createEmptyValueCollection() {
    // Shared and immutable, so adding to it throws UnsupportedOperationException.
    return Collections.emptyList();
  }

  @Override
  protected List<V> createValueCollection(int initialSize) {
    return new ArrayList<>(initialSize);
  }

  @Override
  protected List<V> createValueCollection(Collection<V> familyMembers) {
    return new ArrayList<>(familyMembers);
  }

  @Override
  protected List<V> createUnmodifiableValueCollection(List<V> col) {
    // A view, not a copy: later puts on the key show through it.
    return Collections.unmodifiableList(col);
  }
}
