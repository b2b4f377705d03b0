// Stand-in for the maker's AWS Mobile SDK (not fetched, by the project rules).
package com.amazonaws.util;

/** String helpers. */
public class StringUtils {

    /** True for null, empty, or only whitespace. */
    public static boolean isBlank(CharSequence value) {
        return value == null || value.toString().trim().isEmpty();
    }
}
