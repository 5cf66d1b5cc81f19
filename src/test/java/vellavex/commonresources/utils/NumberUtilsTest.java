/*
 * Checks the NumberUtils try-parse methods, which report success as a boolean and pass the parsed
 * value back through a Ref. Inputs are accepted up to the exact limits of int and long. Anything
 * beyond those limits is refused, and so are malformed text, null, a leading plus sign, a blank,
 * and a radix out of range. An infinite double counts as a failure unless the IncludingInfinity
 * variant is used.
 */
package vellavex.commonresources.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import vellavex.utilities.collections.Ref;

class NumberUtilsTest {

  @Test
  void parsesIntegersWithinTheirBounds() {
    Ref<Integer> result = new Ref<>();
    assertTrue(NumberUtils.tryParseInt("2147483647", result));
    assertEquals(Integer.MAX_VALUE, result.getValue());
    assertTrue(NumberUtils.tryParseInt("-2147483648", result));
    assertEquals(Integer.MIN_VALUE, result.getValue());
    assertTrue(NumberUtils.tryParseInt("ff", 16, result));
    assertEquals(255, result.getValue());

    // Both a leading '+' and a leading space are refused, though Integer.parseInt itself accepts
    // "+1".
    for (String rejected : new String[] { "2147483648", "-2147483649", "-", "", "+1", " 1", "1a" }) {
      assertFalse(NumberUtils.tryParseInt(rejected, result), rejected);
    }
    // Radix 37 is above Character.MAX_RADIX, which is 36, so even "1" fails.
    assertFalse(NumberUtils.tryParseInt("1", 37, result));
    assertFalse(NumberUtils.tryParseInt(null, result));
    // Failed parses leave the Ref unchanged: it still holds 255 from the last parse that
    // succeeded.
    assertEquals(255, result.getValue());
  }

  @Test
  void parsesDoublesFloatsAndLongs() {
    Ref<Double> doubleResult = new Ref<>();
    assertTrue(NumberUtils.tryParseDouble("1.5e3", doubleResult));
    assertEquals(1500.0, doubleResult.getValue());
    // 1e400 overflows a double to infinity, which tryParseDouble treats as a failure, just like
    // text that is not a number.
    assertFalse(NumberUtils.tryParseDouble("1e400", doubleResult));
    assertFalse(NumberUtils.tryParseDouble("-Infinity", doubleResult));
    assertFalse(NumberUtils.tryParseDouble("x", doubleResult));
    assertTrue(NumberUtils.tryParseDoubleIncludingInfinity("1e400", doubleResult));
    assertEquals(Double.POSITIVE_INFINITY, doubleResult.getValue());

    Ref<Float> floatResult = new Ref<>();
    assertTrue(NumberUtils.tryParseFloat("2.5", floatResult));
    assertEquals(2.5f, floatResult.getValue());
    // A comma is not accepted as the decimal point here, unlike in TypeConversionUtil.
    assertFalse(NumberUtils.tryParseFloat("2,5", floatResult));

    Ref<Long> longResult = new Ref<>();
    assertTrue(NumberUtils.tryParseLong("9223372036854775807", longResult));
    assertEquals(Long.MAX_VALUE, longResult.getValue());
    assertFalse(NumberUtils.tryParseLong("9223372036854775808", longResult));
  }
}
