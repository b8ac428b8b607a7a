/*
 * Accepts only strings of exactly 11 digits whose first digit is 1; null or empty input returns
 * false rather than throwing.
 */
package com.pelnonor.tanchang.utils;

import java.util.regex.Pattern;

public class PhoneValidator {

    public static boolean isValidPhone(String phone) {
        return matchesRegex("^[1]\\d{10}$", phone);
    }

    private static boolean matchesRegex(String rex, final CharSequence str) {
        return str != null && str.length() > 0 && Pattern.matches(rex, str);
    }
}
