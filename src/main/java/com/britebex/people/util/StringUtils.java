package com.britebex.people.util;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Null-safe equality: two nulls are equal, a null never equals a string.
     */
    public static boolean compare(String first, String second) {
        return first == null ? second == null : first.equals(second);
    }
}
