/*
 * Parsing helpers that report success as a boolean instead of throwing, writing the parsed value
 * into the optional Ref only on success and leaving it untouched on failure.
 */
package vellavex.commonresources.utils;

import vellavex.utilities.collections.Ref;

public class NumberUtils {
	public static boolean tryParseInt(String value, Ref<Integer> result) {
		return tryParseInt(value, 10, result);
	}

	/**
	 * No leading '+' or whitespace is accepted, because Character.digit returns -1 for them and
	 * the parse fails.
	 */
	public static boolean tryParseInt(String value, int radix, Ref<Integer> result) {
		if (value == null) {
			return false;
		}

		// Check the radix.
		if (radix < Character.MIN_RADIX) {
			return false;
		}
		if (radix > Character.MAX_RADIX) {
			return false;
		}

		int res = 0;
		boolean negative = false;
		int i = 0;
		int max = value.length();
		int limit;
		int multmin;
		int digit;

		// An empty string is rejected here.
		if (max > 0) {
			if (value.charAt(i) == '-') {
				negative = true;
				limit = Integer.MIN_VALUE;
				i++;
			} else {
				limit = -Integer.MAX_VALUE;
			}
			// Digits accumulate as a negative number against limit; e.g. "2147483648" in radix 10
			// reaches res = -214748364 (not below multmin = -214748364), then res*10 = -2147483640
			// is below limit+8 = -2147483639, so it fails, while "-2147483648" passes.
			multmin = limit / radix;
			if (i < max) {
				digit = Character.digit(value.charAt(i++), radix);
				if (digit < 0) {
					return false;
				} else {
					res = -digit;
				}
			}
			while (i < max) {
				// Accumulating negatively avoids surprises near MAX_VALUE
				digit = Character.digit(value.charAt(i++), radix);
				if (digit < 0) {
					return false;
				}
				if (res < multmin) {
					return false;
				}
				res *= radix;
				if (res < limit + digit) {
					return false;
				}
				res -= digit;
			}
		} else {
			return false;
		}
		if (negative) {
			// i > 1 means at least one digit followed the '-'.
			if (i > 1) {
				if (result != null) {
					result.setValue(res);
				}
				return true;
			} else { // Only got "-"
				return false;
			}
		} else {
			if (result != null) {
				result.setValue(-res);
			}
			return true;
		}
	}

	public static boolean tryParseDouble(String value, Ref<Double> result) {
		if (value == null) {
			return false;
		}

		try {
			double d = Double.parseDouble(value);
			// Overflowing input such as "1e400" becomes infinite and is rejected, whereas "NaN"
			// parses and is accepted.
			if (d == Double.NEGATIVE_INFINITY || d == Double.POSITIVE_INFINITY) {
				return false;
			} else {
				if (result != null) {
					result.setValue(d);
				}
				return true;
			}
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	/**
	 * Like {@link #tryParseDouble(String, Ref)}, but an infinite value, such as "Infinity" or an
	 * overflowing "1e400", is accepted.
	 */
	public static boolean tryParseDoubleIncludingInfinity(String value, Ref<Double> result) {
		if (value == null) {
			return false;
		}

		try {
			double d = Double.parseDouble(value);
			if (result != null) {
				result.setValue(d);
			}
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	public static boolean tryParseFloat(String value, Ref<Float> result) {
		if (value == null) {
			return false;
		}

		try {
			// Unlike tryParseDouble, infinite and NaN results are accepted.
			float ret = Float.parseFloat(value);
			if (result != null) {
				result.setValue(ret);
			}
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}

	public static boolean tryParseLong(String value, Ref<Long> result) {
		if (value == null) {
			return false;
		}

		try {
			// Long.parseLong accepts a leading '+' or '-' but no surrounding whitespace.
			long ret = Long.parseLong(value);
			if (result != null) {
				result.setValue(ret);
			}
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
}
