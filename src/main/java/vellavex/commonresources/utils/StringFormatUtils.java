package vellavex.commonresources.utils;

import java.text.DecimalFormat;

/**
 * Utils class for String values in labels.
 *
 */
public class StringFormatUtils {

    public static final int KILO_DIVISOR = 1000;
    public static final int ONE_DIVISOR = 1;

    /**
     * Gets the given value as String with a fix number of decimals, divided by
     * the given divisor.
     *
     * @param valueToRound
     *            the value to round
     * @param numberOfDecimals
     *            the number of decimals to use
     * @param divisor
     *            the divisor
     *
     * @return the rounded value as string
     */
    public static String getRoundedValue(double valueToRound, int numberOfDecimals, int divisor) {
        // A divisor of 0 formats 0 instead of dividing. For example, getRoundedValue(5.0, 2, 0)
        // gives "0.00".
        double valueToFormat = 0;
        if (divisor != 0) {
            valueToFormat = valueToRound / divisor;
        }
        // The pattern is "0." followed by numberOfDecimals zeros. With 2 decimals this is "0.00",
        // so 1234.5 with KILO_DIVISOR gives "1.23".
        StringBuffer formatString = new StringBuffer("0."); //$NON-NLS-1$
        for (int i = 0; i < numberOfDecimals; i++) {
            formatString.append("0"); //$NON-NLS-1$
        }
        // DecimalFormat uses the default locale's symbols and rounds HALF_EVEN unless told
        // otherwise.
        DecimalFormat df = new DecimalFormat(formatString.toString());
        String formattedString = df.format(valueToFormat);
        // The pattern has no grouping, so a comma can only be a locale's decimal separator. It is
        // turned into a dot so the output is the same in every locale.
        formattedString = formattedString.replaceAll(",", "."); //$NON-NLS-1$ //$NON-NLS-2$
        return formattedString;
    }

    /**
     * Gets the value as String in percent. 0.0015 is converted to 0.15%
     *
     * @param value
     *            the value
     *
     * @return the value as percentage
     */
    public static String getAsPercentage(double value) {
        // The percent pattern multiplies by 100 and keeps two decimals, so 0.0015 gives "0.15%".
        DecimalFormat df = new DecimalFormat("0.00%"); //$NON-NLS-1$
        String formattedString = df.format(value);
        formattedString = formattedString.replaceAll(",", "."); //$NON-NLS-1$ //$NON-NLS-2$
        return formattedString;
    }

    /**
     * Gets the value as String in percent. without the % sign
     *
     * @param value
     *            the value
     *
     * @return the value as percentage
     *
     * @see #getAsPercentage(double)
     */
    public static String getAsPercentageValue(double value) {
        String formattedString = getAsPercentage(value);
        // 0.0015 gives "0.15".
        formattedString = formattedString.replaceAll("%", ""); //$NON-NLS-1$ //$NON-NLS-2$
        return formattedString;
    }

    /**
     * Parses the given string to an integer value and returns the hexadecimal
     * value in human readable form, with '0' characters added at the beginning
     * according to the given number of hex characters.
     *
     * @param decimalString
     *            the decimal string
     * @param fixedHexValueLength
     *            the fixed hex value length
     * @param postfixToAppend
     *            the postfixToAppend, can be null
     * @param prefixToAppend
     *            the prefixToAppend, may be null
     *
     * @return the hex value and initial decimal string if parsing did not work.
     */
    public static String getAsHexadecimalString(String decimalString, String prefixToAppend, String postfixToAppend,
            int fixedHexValueLength) {
        try {
            // Input that is not an int, including null or values outside the int range, returns
            // the input unchanged. Negative numbers come out in two's complement, e.g. -1 gives
            // "ffffffff". The digits are lowercase.
            Integer decimalStringInt = Integer.parseInt(decimalString);
            String hexString = Integer.toHexString(decimalStringInt);

            /* Fill with given character, so that fixed length is met */
            hexString = getFixedLengthString(fixedHexValueLength, hexString, '0', true);

            /* Add prefix and postfix */
            hexString = getStringWithPreAndPostFix(prefixToAppend, postfixToAppend, hexString);

            return hexString;
        } catch (NumberFormatException nfe) {
            /* Parsing did not work */
            return decimalString;
        }
    }

    /**
     * Parses the given hexadecimal string and returns the equal value in a
     * human readable decimal format.
     *
     * @param hexaDecimalString
     *            the decimal string
     * @param fixedHexValueLength
     *            the fixed hex value length
     * @param postfixToAppend
     *            the postfixToAppend, can be null
     * @param prefixToAppend
     *            the prefixToAppend, may be null
     *
     * @return the decimal value but initial hex string if parsing did not work.
     */
    public static String getAsDecimalString(String hexaDecimalString, String prefixToAppend, String postfixToAppend,
            int fixedHexValueLength) {

        try {
            // Only upper- or lowercase hex digits are accepted, with no sign or "0x" prefix; an
            // empty string gives "0". Values past 7FFFFFFF wrap around instead of failing, e.g.
            // "FFFFFFFF" gives "-1".
            String decimalString = Integer.toString(hex2decimal(hexaDecimalString));

            /* Fill with given character, so that fixed length is met */
            decimalString = getFixedLengthString(fixedHexValueLength, decimalString, '0', true);

            /* Add prefix and postfix */
            decimalString = getStringWithPreAndPostFix(prefixToAppend, postfixToAppend, decimalString);
            return decimalString;
        } catch (NumberFormatException nfe) {
            /* Parsing did not work */
            return hexaDecimalString;
        }
    }

    /**
     * Gets the given String with the given filler characters in front of or at
     * the end of the string, so that the length of string is same as fixed
     * length.
     *
     * @param fillCharacter
     *            the fill character
     * @param fixedLength
     *            the fixed length
     * @param string
     *            the string
     * @param fillLeadingCharacters
     *            true to fill in front of the string, false to fill at its end
     *
     * @return the fixed length string, if already correct length, then same
     *         string is returned
     */
    @SuppressWarnings("nls")
    public static String getFixedLengthString(int fixedLength, String string, char fillCharacter,
            boolean fillLeadingCharacters) {

        // Never truncates: a string that is already long enough is returned as it is. A fixed
        // length of 4 with "1f", '0' and leading fill gives "001f". A null string throws
        // NullPointerException.
        String retVal = string;
        while (retVal.length() < fixedLength) {

            if (fillLeadingCharacters) {
                retVal = fillCharacter + retVal;
            } else {
                retVal = retVal + fillCharacter;
            }
        }

        return retVal;
    }

    /**
     * Gets the given string with the prefixToAppend characters in front and the
     * postfixToAppend characters at the end of the string.
     *
     * @param postfixToAppend
     *            the postfixToAppend
     * @param prefixToAppend
     *            the prefixToAppend
     * @param string
     *            the string
     *
     * @return the new string
     */
    public static String getStringWithPreAndPostFix(String prefixToAppend, String postfixToAppend, String string) {

        // A null prefix or postfix is simply skipped.
        String retVal = string;

        if (prefixToAppend != null) {
            retVal = prefixToAppend + retVal;
        }

        if (postfixToAppend != null) {
            retVal = retVal + postfixToAppend;
        }

        return retVal;
    }

    /**
     * Converts the given hexadecimal string to integer value.
     *
     * @param s
     *            the string
     *
     * @return the extracted value
     */
    @SuppressWarnings("nls")
    private static int hex2decimal(String s) {
        String digits = "0123456789ABCDEF";
        String upperCaseString = s.toUpperCase();
        int val = 0;
        for (int i = 0; i < upperCaseString.length(); i++) {
            char c = upperCaseString.charAt(i);
            int d = digits.indexOf(c);
            if (d < 0) {
                throw new NumberFormatException(s);
            }
            // Each digit shifts the value one hex place, e.g. "1F" gives 16 * 1 + 15 = 31.
            val = 16 * val + d;
        }
        return val;
    }
}
