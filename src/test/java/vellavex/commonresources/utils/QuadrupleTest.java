/*
 * Checks Quadruple as a hash key compared by its four values, and isEmpty under each
 * CompositionValueEnum mode. It also checks cast, which returns an equal quadruple typed by the
 * four given classes, or throws ClassCastException when a value does not match its class.
 */
package vellavex.commonresources.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import vellavex.utilities.CompositionValueEnum;

@SuppressWarnings("deprecation")
class QuadrupleTest {

  @Test
  void worksAsHashKeyChecksEmptinessAndCasts() {
    Map<Quadruple<String, Integer, String, Object>, String> map = new HashMap<>();
    map.put(new Quadruple<>("a", 1, null, null), "value");
    assertEquals("value", map.get(new Quadruple<>("a", 1, null, null)));
    assertFalse(map.containsKey(new Quadruple<>("a", 2, null, null)));

    Quadruple<Object, Object, Object, Object> quadruple = new Quadruple<>("a", 1, null, 2.0);
    // The third value is null, so ANYVALUE reports empty because one value is null; ALLVALUES
    // needs all four to be null.
    assertTrue(quadruple.isEmpty(CompositionValueEnum.ANYVALUE));
    assertFalse(quadruple.isEmpty(CompositionValueEnum.ALLVALUES));
    // VALUE3 and VALUE4 each look at one position: the third value is null, while the fourth holds
    // 2.0.
    assertTrue(quadruple.isEmpty(CompositionValueEnum.VALUE3));
    assertFalse(quadruple.isEmpty(CompositionValueEnum.VALUE4));
    // A quadruple made without arguments has all four values null.
    assertTrue(new Quadruple<>().isEmpty(CompositionValueEnum.ALLVALUES));

    Quadruple<String, Integer, String, Double> cast = quadruple.cast(String.class, Integer.class, String.class, Double.class);
    assertEquals(quadruple, cast);
    // The first value is the String "a", so asking for Integer in that position fails.
    assertThrows(ClassCastException.class, () -> quadruple.cast(Integer.class, Integer.class, String.class, Double.class));
  }
}
