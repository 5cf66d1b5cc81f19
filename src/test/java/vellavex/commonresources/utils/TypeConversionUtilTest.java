/*
 * Checks TypeConversionUtil conversions from strings and objects. A comma counts as the decimal
 * point, non-ASCII characters are dropped before parsing, and text that can't be parsed gives
 * null. The two double conversions differ in that one keeps infinity and the other refuses it.
 */
package vellavex.commonresources.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class TypeConversionUtilTest {

  @Test
  void convertsWithCommaAsDecimalPointAndNonAsciiRemoved() {
    assertEquals(1.5f, TypeConversionUtil.convertToFloat("1,5"));
    // Removing the no-break space leaves "12,5", which is read as 12.5.
    assertEquals(12.5f, TypeConversionUtil.convertToFloat("1\u00a02,5"));
    assertNull(TypeConversionUtil.convertToFloat("abc"));
    assertEquals(42L, TypeConversionUtil.convertToLong((Object) 42));
    assertNull(TypeConversionUtil.convertToLong("4,2"));
    // Removing the euro sign leaves "7".
    assertEquals(7, TypeConversionUtil.convertToInteger("\u20ac7"));
    // "1,5" has a fraction, so it is not an integer and gives null.
    assertNull(TypeConversionUtil.convertToInteger("1,5"));
    // The float is widened and rounded to four decimals: 123.456789 becomes 123.4568.
    assertEquals(123.4568, TypeConversionUtil.floatToDouble(123.456789f));
    // JUnit's double assertEquals treats NaN as equal to NaN, so this check can pass.
    assertEquals(Double.NaN, TypeConversionUtil.floatToDouble(Float.NaN));
  }

  @Test
  void keepsOrRefusesInfinity() {
    assertEquals(2.25, TypeConversionUtil.convertToDoubleIncludingInfinity("2,25").getValue());
    assertEquals(Double.POSITIVE_INFINITY, TypeConversionUtil.convertToDoubleIncludingInfinity("1e400").getValue());
    // For infinity, the ExcludingInfinity variant returns a Ref whose value is null.
    assertNull(TypeConversionUtil.convertToDoubleExcludingInfinity("1e400").getValue());
    assertEquals(2.25, TypeConversionUtil.convertToDoubleExcludingInfinity(2.25).getValue());
    assertNull(TypeConversionUtil.convertToDoubleIncludingInfinity("x").getValue());
  }
}
