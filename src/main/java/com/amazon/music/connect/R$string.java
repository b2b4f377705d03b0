/*
 * Fixed integer identifiers for four string resources; the private constructor blocks
 * instantiation.
 */
package com.amazon.music.connect;

public final class R$string {
    public static final int activity_feed_empty_text_alt = 2132017231;
    public static final int customer_lookup_cancel = 2132017543;
    public static final int disconnected = 2132017573;
    public static final int search_nothing_found = 2132020073;

    private R$string() {
    }
}
