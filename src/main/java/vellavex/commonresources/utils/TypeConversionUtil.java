package vellavex.commonresources.utils;

import vellavex.utilities.collections.Ref;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Utility class to convert Objects to fixed types.
 *
 */
@SuppressWarnings("nls")
public class TypeConversionUtil {

    /**
     * Converts the given Object to a Float primitive.
     *
     * To do so the toString method of the Object is invoked and the String is
     * parsed. If the String can not be parsed the returned Float value will be
     * null.
     *
     */
    public static Float convertToFloat(Object value) {
        // A Float is returned as it is. Any other object is converted through toString; commas
        // become dots and characters outside printable ASCII are stripped before parsing.
        if (value instanceof Float) {
            return (Float) value;
        } else {
            Ref<Float> result = new Ref<Float>();

            if (value == null) {
                return null;
            } else {
                // The comma is read as a decimal separator, so "1,5" parses as 1.5.
                String stringValue = replacePunctuation(value.toString());
                stringValue = makeASCII(stringValue);

                boolean tryParseFloat = NumberUtils.tryParseFloat(stringValue, result);
                if (tryParseFloat) {
                    return result.getValue();
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Converts the given Object to a Double primitive. <br>
     *
     * To do so the toString method of the Object is invoked and the String is
     * parsed.<br>
     *
     * If the String can not be parsed the returned Double value will be null.
     * <br>
     *
     * A result of Double.Infinity will be also interpreted as error and
     * therefore the result is also null in this case.
     */
    public static Ref<Double> convertToDoubleExcludingInfinity(Object value) {
        // Always returns a non-null Ref. Its value is null for null input, unparsable text or an
        // infinite result. NaN is not filtered out.
        Ref<Double> result = convertToDoubleIncludingInfinity(value);
        Double doubleValue = result.getValue();
        if (doubleValue == null || Double.isInfinite(doubleValue)) {
            result.setValue(null);
        }
        return result;
    }

    /**
     * Converts the given Object to a Double primitive. <br>
     *
     * To do so the toString method of the Object is invoked and the String is
     * parsed.<br>
     *
     * The return value can contain a Double value as result of the parsing that
     * is infinity, such as Double.POSITIVE_INFINITY.
     *
     * Use TypeConversionUtil.convertToDoubleExcludingInfinity if infinity
     * values are not allowed.
     */
    public static Ref<Double> convertToDoubleIncludingInfinity(Object value) {
        // The parse outcome is not checked; the Ref carries whatever the parser set, and stays
        // empty for null input.
        Ref<Double> result = new Ref<Double>();
        if (value instanceof Double) {
            result.setValue((Double) value);
            return result;
        } else {

            if (value == null) {
                return result;
            } else {
                String stringValue = replacePunctuation(value.toString());
                stringValue = makeASCII(stringValue);

                NumberUtils.tryParseDoubleIncludingInfinity(stringValue, result);

                return result;
            }
        }
    }

    /**
     * Converts the given Object to a Long primitive.
     *
     * To do so the toString method of the Object is invoked and the String is
     * parsed. If the String can not be parsed the returned Long value will be
     * null.
     *
     */
    public static Long convertToLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else {

            if (value == null) {
                return null;
            }
            // Other numeric types, such as an Integer, go through their string form.
            return convertToLong(value.toString());
        }
    }

    /**
     * Converts the given String to a Long primitive.
     *
     * If the String can not be parsed the returned Long value will be null.
     *
     */
    public static Long convertToLong(String value) {
        // The argument must not be null; replacing commas on null throws NullPointerException.
        Ref<Long> result = new Ref<Long>();

        String stringValue = replacePunctuation(value);
        stringValue = makeASCII(stringValue);

        boolean tryParseLong = NumberUtils.tryParseLong(stringValue, result);
        if (tryParseLong) {
            return result.getValue();
        } else {
            return null;
        }

    }

    /**
     * Converts the given Object to a Integer primitive.
     *
     * To do so the toString method of the Object is invoked and the String is
     * parsed. If the String can not be parsed the returned Integer value will
     * be null.
     *
     */
    public static Integer convertToInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        } else {

            if (value == null) {
                return null;
            }

            return convertToInteger(value.toString());
        }
    }

    /**
     * Converts the given String to a Integer primitive.
     *
     * If the String can not be parsed the returned Integer value will be null.
     *
     */
    public static Integer convertToInteger(String valueAsString) {
        // Unlike the Long conversion, commas are kept here, so "1,5" reaches the parser unchanged.
        // A null argument throws NullPointerException.
        String stringValue = makeASCII(valueAsString);
        Ref<Integer> result = new Ref<>();
        boolean tryParseInt = NumberUtils.tryParseInt(stringValue, result);
        if (tryParseInt) {
            return result.getValue();
        } else {
            return null;
        }
    }

    /**
     * Converts the given float value to double precision by respecting the
     * precision of float values.
     *
     * @param floatValue
     *            the float value to convert.
     * @return the convert double value.
     */
    public static double floatToDouble(float floatValue) {
        // NaN and the infinities have no decimal form and are returned as they are
        if (!Float.isFinite(floatValue)) {
            return floatValue;
        }
        // number of digits before decimal point for the given float value; below 1 it is zero or
        // less, minus the zeros after the decimal point
        final int integerPlacesCount = (floatValue == 0.f ? 0 : (int) Math.floor(Math.log10(Math.abs(floatValue))) + 1);

        // for float values, only utilize 7 significant digits
        BigDecimal bigDecimal = BigDecimal.valueOf(floatValue);
        // Keeps 7 significant digits, integer places plus decimals. For example, 123.456789f has 3
        // integer places, giving scale 4 and 123.4568. Below 1 the scale grows with the leading
        // zeros: 0.1f, widened to 0.10000000149..., becomes 0.1, and 0.00123456789f becomes
        // 0.001234568. From 10^7 upward the scale is 0.
        bigDecimal = bigDecimal.setScale(Math.max(0, 7 - integerPlacesCount), RoundingMode.HALF_UP);
        return bigDecimal.doubleValue();
    }

    private static String makeASCII(String value) {
        // Removes every character outside space to tilde, including tabs, line breaks and
        // non-ASCII digits or signs; the Unicode minus sign is kept as '-' first.
        return value.replace('\u2212', '-').replaceAll("[^\\x20-\\x7e]", "");
    }

    /**
     * Replace all occurrences of comma ',' with a dot '.'.
     */
    private static String replacePunctuation(String value) {
        // A null argument throws NullPointerException.
        return value.replaceAll(",", ".");
    }
}
