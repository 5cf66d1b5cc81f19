/*
 * Checks StringFormatUtils: rounding after division by a divisor, percentages, conversion to
 * hexadecimal and decimal strings padded to a length with a prefix and postfix, and padding to a
 * fixed length.
 */
package vellavex.commonresources.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StringFormatUtilsTest {

  @Test
  void formatsRoundedValuesAndPercentages() {
    // 1234.5 / 1000 = 1.2345, shown with two decimals as 1.23.
    assertEquals("1.23", StringFormatUtils.getRoundedValue(1234.5, 2, StringFormatUtils.KILO_DIVISOR));
    assertEquals("2.500", StringFormatUtils.getRoundedValue(2.5, 3, StringFormatUtils.ONE_DIVISOR));
    // A divisor of 0 gives 0.00 rather than an error or infinity.
    assertEquals("0.00", StringFormatUtils.getRoundedValue(5.0, 2, 0));
    // The input is a fraction: 0.0015 times 100 is 0.15, shown with two decimals and a percent
    // sign.
    assertEquals("0.15%", StringFormatUtils.getAsPercentage(0.0015));
    assertEquals("12.50", StringFormatUtils.getAsPercentageValue(0.125));
  }

  @Test
  void formatsHexAndDecimalStringsWithFixedLengthAndPreAndPostfix() {
    assertEquals("0x001f h", StringFormatUtils.getAsHexadecimalString("31", "0x", " h", 4));
    // "-1" becomes the 32-bit two's complement ffffffff; a length of 2 only pads and never cuts,
    // and a null prefix or postfix adds nothing.
    assertEquals("ffffffff", StringFormatUtils.getAsHexadecimalString("-1", null, null, 2));
    // Text that is not a number comes back unchanged, without the prefix.
    assertEquals("no number", StringFormatUtils.getAsHexadecimalString("no number", "0x", null, 4));
    assertEquals("#00031", StringFormatUtils.getAsDecimalString("1f", "#", null, 5));
    // ffffffff read as a 32-bit int is -1.
    assertEquals("-1", StringFormatUtils.getAsDecimalString("FFFFFFFF", null, null, 0));
    assertEquals("0x1g", StringFormatUtils.getAsDecimalString("0x1g", null, null, 0));
    // With false, the fill characters go after the text.
    assertEquals("ab--", StringFormatUtils.getFixedLengthString(4, "ab", '-', false));
  }
}
