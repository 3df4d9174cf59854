/*
 * isEmpty and isBlank treat null as empty. getIncrementalValue finds the trailing run of digits
 * and does the arithmetic in BigInteger, so numbers of any length work without overflow. It then
 * rebuilds the string with zero padding.
 */
package com.evtebex.printer.utils;

import java.math.BigInteger;

/**
 * String checks and the stepping of a code's number.
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isBlank(CharSequence str) {
        // trim removes leading and trailing characters up to space, so "  \t" counts as blank.
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * Adds step to the number that ends the content and keeps its width: "A0009" + 1 gives "A0010",
     * "1234567890" + 2 gives "1234567892", "12" - 15 gives "-03". Content without a final number
     * is returned as it is.
     */
    public static String getIncrementalValue(String content, int step) {
        if (isEmpty(content)) {
            return content;
        }
        int start = content.length();
        // Walks back from the end while the characters are digits; start stops on the first digit
        // of the final number.
        while (start > 0 && Character.isDigit(content.charAt(start - 1))) {
            start--;
        }
        if (start == content.length()) {
            return content;
        }
        String digits = content.substring(start);
        BigInteger value = new BigInteger(digits).add(BigInteger.valueOf(step));
        StringBuilder number = new StringBuilder(value.abs().toString());
        while (number.length() < digits.length()) {
            number.insert(0, '0');
        }
        // The sign goes between the prefix and the padded magnitude, e.g. "A0005" - 7 gives digits
        // "0005" and value -2, padded to "0002", which yields "A-0002".
        return content.substring(0, start) + (value.signum() < 0 ? "-" : "") + number;
    }
}
