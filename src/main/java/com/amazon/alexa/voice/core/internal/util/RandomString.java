package com.amazon.alexa.voice.core.internal.util;

import java.util.UUID;

/**
 * Makes unique ids for messages and dialog requests.
 */
public final class RandomString {
    private RandomString() {
        throw new IllegalStateException("No instances!");
    }

    public static String string() {
        return UUID.randomUUID().toString();
    }
}
