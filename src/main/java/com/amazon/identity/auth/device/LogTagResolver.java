package com.amazon.identity.auth.device;

/**
 * Gives the sign-in code's log tags one prefix, so its lines can be told apart.
 */
public final class LogTagResolver {
    private static final String PREFIX = "MAP:";

    private LogTagResolver() {
    }

    public static String resolveTag(final String tag) {
        return PREFIX + tag;
    }
}
