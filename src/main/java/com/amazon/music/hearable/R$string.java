/*
 * Constant Android resource ids for two strings; the private constructor prevents instances.
 */
package com.amazon.music.hearable;

public final class R$string {
    public static final int casting_connected_to_text = 2132017393;
    public static final int hearable_notification_title = 2132019530;

    private R$string() {
    }
}
