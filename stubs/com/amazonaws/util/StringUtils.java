// Stand-in for the AWS SDK StringUtils, which the registry doesn't serve.
package com.amazonaws.util;

/**
 * String helpers.
 */
public class StringUtils {

    /**
     * Whether the value is null, empty or only whitespace.
     */
    public static boolean isBlank(final CharSequence value) {
        if (value == null) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            if (!Character.isWhitespace(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
