/*
 * Checks that ElementCounter counts additions per element and gives null for an element it never
 * saw. Two counters are equal, with equal hash codes, when they hold the same elements with the
 * same counts, whatever the order of addition. They are unequal when a count differs or an element
 * is extra or missing.
 */
package vellavex.commonresources.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Set;

import org.junit.jupiter.api.Test;

class ElementCounterTest {

  private static ElementCounter<String> count(String... elements) {
    ElementCounter<String> counter = new ElementCounter<>();
    for (String element : elements) {
      counter.add(element);
    }
    return counter;
  }

  @Test
  void countsAndCompares() {
    ElementCounter<String> counter = count("a", "b", "a");
    assertEquals(2, counter.getCount("a"));
    assertEquals(1, counter.getCount("b"));
    // An element that was never added gives null, not 0.
    assertNull(counter.getCount("c"));
    assertEquals(Set.of("a", "b"), Set.copyOf(counter.getKeySet()));

    assertEquals(count("b", "a", "a"), counter);
    assertEquals(count("b", "a", "a").hashCode(), counter.hashCode());
    assertNotEquals(count("a", "b", "b"), counter);
    assertNotEquals(count("a", "a"), counter);
    assertNotEquals(count("a", "b", "a", "c"), counter);
  }
}
