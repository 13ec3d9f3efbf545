package com.peldeto.component.library.utils;

/**
 * Text helpers.
 */
public final class StringUtils {

    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @return true for null or a text of length 0
     */
    public static boolean isEmpty(CharSequence s) {
        // Text of only spaces counts as not empty, as in EmptyUtils.
        return s == null || s.length() == 0;
    }
}
