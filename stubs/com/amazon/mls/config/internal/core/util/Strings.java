// Stand-in for the mobile logging SDK's Strings helper, which the registry doesn't serve.
package com.amazon.mls.config.internal.core.util;

public final class Strings {
    private Strings() {
    }

    public static boolean isNotNullOrEmpty(final String value) {
        return value != null && !value.isEmpty();
    }
}
