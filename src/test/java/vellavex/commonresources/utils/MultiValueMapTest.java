/*
 * Checks two multi-value maps. SortedMultiValueMap keeps its keys in comparator order and each
 * key's values as a list in insertion order; it hands out lists that can't be changed, and an
 * empty list for an absent key. The unordered map keeps a set for each key, and put and remove
 * report whether that set changed. A key whose last value is removed disappears. removeValue takes
 * a value out of whichever key holds it and returns that value, or null when no key holds it.
 */
package vellavex.commonresources.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class MultiValueMapTest {

  @Test
  void sortsKeysAndKeepsValuesInInsertionOrder() {
    SortedMultiValueMap<String, Integer> map = new SortedMultiValueMap<>();
    map.put("b", 2);
    map.put("a", 3);
    // Value 1 is added after 3, and get keeps that order rather than sorting the values.
    map.put("a", 1);
    map.putAll("c", List.of(5, 4));

    assertEquals(List.of("a", "b", "c"), List.copyOf(map.keySet()));
    assertEquals(List.of(3, 1), map.get("a"));
    assertEquals(List.of(), map.get("absent"));
    // The list returned by get is read-only, so values can be changed only through the map.
    assertThrows(UnsupportedOperationException.class, () -> map.get("a").add(7));

    SortedMultiValueMap<String, Integer> reversed = new SortedMultiValueMap<>(Comparator.reverseOrder());
    reversed.put("a", 1);
    reversed.put("b", 2);
    assertEquals(List.of("b", "a"), List.copyOf(reversed.keySet()));
    // remove of a key returns that key's values and drops the key, leaving size 1.
    assertEquals(List.of(2), reversed.remove("b"));
    assertEquals(1, reversed.size());
  }

  @Test
  void unorderedMapPutsRemovesAndRemovesValues() {
    // The subclass supplies only the backing map; it is a HashMap here, so key order is not
    // checked.
    AbstractUnorderedMultiValueMap<String, Integer> map = new AbstractUnorderedMultiValueMap<>() {
      @Override
      protected Map<String, Set<Integer>> createMap() {
        return new HashMap<>();
      }
    };
    assertTrue(map.put("a", 1));
    assertFalse(map.put("a", 1));
    map.put("a", 2);
    map.putAll("b", Set.of(3));

    assertEquals(Set.of(1, 2), map.get("a"));
    assertTrue(map.remove("a", 1));
    assertFalse(map.remove("a", 1));
    assertTrue(map.remove("a", 2));
    // Removing the last value of a key removes the key itself.
    assertFalse(map.containsKey("a"));

    // the set stored by putAll is immutable: adding and removing replace it with a copy
    assertTrue(map.put("b", 4));
    assertEquals(3, map.removeValue(3));
    assertEquals(Set.of(4), map.get("b"));
    assertEquals(4, map.removeValue(4));
    assertEquals(0, map.size());
    // With nothing left in the map, removeValue reports that the value is absent by returning
    // null.
    assertNull(map.removeValue(4));

    // value sets stored by putAll are immutable: writes copy them, and only a held value is removed
    map.putAll("c", Set.of(5, 6));
    // No key holds 7, so nothing changes and the set of "c" stays whole.
    assertNull(map.removeValue(7));
    assertEquals(Set.of(5, 6), map.get("c"));
    assertEquals(5, map.removeValue(5));
    assertEquals(Set.of(6), map.get("c"));
    map.putAll("d", Set.of(8));
    map.putAll("d", Set.of(8, 9));
    assertEquals(Set.of(8, 9), map.get("d"));
  }
}
