package com.peldeto.component.library.utils;

import java.util.regex.Pattern;

/**
 * Regular expression checks.
 */
public final class RegexUtils {

    /** 1, then a digit from 3 to 9, then 9 digits */
    private static final String REGEX_MOBILE_SIMPLE = "^[1][3-9]\\d{9}$";

    private RegexUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @return true for an 11-digit mainland mobile number starting with 13..19
     */
    public static boolean isMobileSimple(CharSequence input) {
        // "13800000000" matches. A "+86" prefix, spaces or dashes do not.
        return isMatch(REGEX_MOBILE_SIMPLE, input);
    }

    /**
     * @return true when the whole input matches; false for null or empty input
     */
    public static boolean isMatch(String regex, CharSequence input) {
        // Empty input is false even when the regex accepts an empty string. Pattern.matches
        // compiles the regex on every call.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
