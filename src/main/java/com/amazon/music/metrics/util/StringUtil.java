package com.amazon.music.metrics.util;

/**
 * Utility class to house string-related methods.
 */
public final class StringUtil {

    /**
     * Constructor.
     */
    private StringUtil() {
    }
    
    /**
     * Whether the specified string argument is null or 0-length.
     */
    public static boolean isNullOrEmpty(String input) {
        // null is tested first, so isEmpty never receives null.
        return null == input || isEmpty(input);
    }

    /**
     * Whether the specified string is null, empty, or consists solely of whitespace.
     */
    public static boolean isNullOrWhiteSpace(String input) {
        // trim drops every char at or below U+0020, so " \t\n" counts as blank. Other Unicode
        // spaces are kept and count as content.
        return null == input || isEmpty(input.trim());
    }
    
    /**
     * Whether the specified string is empty, aka 0-length.  Assumes reference is
     * non-null.
     */
    private static boolean isEmpty(String input) {
        return 0 == input.length();
    }
}
